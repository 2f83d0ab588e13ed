/*
 * Drives AllClassActivity and the ClassFragment tab under Robolectric against the base class's
 * server, and checks the course ids the main list shows after each filter, sort, page and refresh.
 * The helpers open the category popup, tap rows at its three levels through the activity's own
 * onItemClick, and read cids from the main list's adapter. Every test builds its own screen, so
 * taps never carry over from one test to the next. Two tests report no network only while the
 * screen is created, so the first category request fails and the tap on 全部 has to ask again. The
 * paging tests advance the main looper by a second because the tab sends its load-more request
 * that long after it is asked for.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.ui.activity.AllClassActivity;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.fragment.ClassFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: the course catalogue (AllClassActivity, and ClassFragment as the Class tab shows it). The
 * stand-in holds 12 courses, so a page of 10 leaves a second page of 2.
 */
public class CourseCatalogueTest extends CatalogueTestBase {

    /**
     * The cast is unchecked because getData() is read through an adapter typed with wildcards, so
     * a row that is not a ClassBean would fail only when its cid is read.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> cids(View root) {
        // The cids come back in display order, so an assertion on this list also checks the sort.
        return ids((List<ClassBean>) adapter(root, R.id.recycler_view).getData(), ClassBean::getCid);
    }

    /** Opens the category popup and returns its content. */
    private static View openMenu(AllClassActivity activity) {
        // ll_all is the header that opens the category popup.
        activity.findViewById(R.id.ll_all).performClick();
        // Robolectric records the most recent popup, so this is the one the click just opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first level fills after the popup opens, so waiting for its four rows keeps the
        // caller from tapping an empty list.
        waitFor(() -> adapter(menu, R.id.recycler_view).getData().size() == 4);
        return menu;
    }

    private static void tap(AllClassActivity activity, View menu, int listId, int position) {
        // The handler is given a null view, so this reaches only the adapter and position logic,
        // as a real row tap would.
        activity.onItemClick(adapter(menu, listId), null, position);
        // Idling the main looper runs the updates the tap posted to the next level or to the list
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void catalogueFiltersByCategorySortsByPriceAndOpensACourse() {
        // setup() runs create, start and resume, which sends the first page request; 10 rows make
        // one full page.
        AllClassActivity activity = Robolectric.buildActivity(AllClassActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForRows(root, R.id.recycler_view, 10);

        // 语言学习 has children; 英语 (id 21) is a second-level leaf.
        View menu = openMenu(activity);
        // Row 2 of the first level is 语言学习, a parent, so the tap fills the second level with its
        // two children instead of filtering.
        tap(activity, menu, R.id.recycler_view, 2);
        assertEquals(2, adapter(menu, R.id.second_recycler_view).getData().size());
        // Position 1 of the second level is 英语, a leaf, so this tap filters the list; its three
        // courses fit on one page.
        tap(activity, menu, R.id.second_recycler_view, 1);
        waitForRows(root, R.id.recycler_view, 3);
        assertEquals(Arrays.asList(3, 4, 9), cids(root));
        // The header takes the chosen category's name in place of its default text.
        assertEquals("英语", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());

        // Price: the first tap sorts down, the next up, within the chosen category.
        activity.findViewById(R.id.ll_price).performClick();
        // For these three courses a descending price sort gives 9, 4, 3, which shows the filter to
        // 英语 is kept rather than dropped back to all courses.
        waitFor(() -> cids(root).equals(Arrays.asList(9, 4, 3)));
        activity.findViewById(R.id.ll_price).performClick();
        waitFor(() -> cids(root).equals(Arrays.asList(3, 4, 9)));

        // An audio course (goods_type 2) opens the audio screen with its id.
        activity.onItemClick(adapter(root, R.id.recycler_view), null, 0);
        // started() takes the intent the row tap launched.
        Intent next = started(activity);
        assertEquals(AudioClassActivity.class.getName(), next.getComponent().getClassName());
        // cid 3 is row 0 because the second price tap restored the order 3, 4, 9.
        assertEquals(3, next.getIntExtra("id", 0));
    }

    @Test
    public void categoryRowsFilterAtTheirLevelAndAllClearsTheFilter() {
        // Each test builds a new activity, so the category choice starts empty.
        AllClassActivity activity = Robolectric.buildActivity(AllClassActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForRows(root, R.id.recycler_view, 10);

        // 职业技能 > 办公软件 > 全部: the whole of 办公软件 (id 11).
        View menu = openMenu(activity);
        // Position 1 of the first level is 职业技能, and position 1 of its children is 办公软件, whose
        // third level has three rows.
        tap(activity, menu, R.id.recycler_view, 1);
        tap(activity, menu, R.id.second_recycler_view, 1);
        assertEquals(3, adapter(menu, R.id.third_recycler_view).getData().size());
        tap(activity, menu, R.id.third_recycler_view, 0);
        // The third level's 全部 filters by the parent's id 11, so the list holds every course under
        // 办公软件: 1, 2, 5 and 11.
        waitFor(() -> cids(root).equals(Arrays.asList(1, 2, 5, 11)));

        // 表格 (id 111), a third-level leaf.
        menu = openMenu(activity);
        // The popup reopens with its second and third levels as last left, so the third level can
        // be tapped without choosing the parents again.
        tap(activity, menu, R.id.third_recycler_view, 1);
        waitFor(() -> cids(root).equals(Arrays.asList(1, 2)));

        // The first level's 全部 row drops the filter.
        menu = openMenu(activity);
        // The first level's 全部 row brings back the unfiltered first page of 10 rows.
        tap(activity, menu, R.id.recycler_view, 0);
        waitForRows(root, R.id.recycler_view, 10);
    }

    /** Offline the categories fail; the 全部 tab asks again, and the popup it opens lists them once they come. */
    @Test
    public void categoriesArrivingWithThePopupOpenAreListed() {
        // Connectivity is read through the application context, the same ConnectivityManager the
        // activity queries.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // No active network during setup makes the category request made on create fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        AllClassActivity activity = Robolectric.buildActivity(AllClassActivity.class).setup().get();
        // The network returns before the click, so the request the tap repeats can succeed.
        shadowOf(manager).setActiveNetworkInfo(online);
        activity.findViewById(R.id.ll_all).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView first = menu.findViewById(R.id.recycler_view);
        // Right after the click the list is empty, which shows the popup opened before the
        // categories came and is filled in place.
        assertEquals(0, first.getChildCount());
        waitFor(() -> first.getChildCount() == 4);
    }

    /** The Class tab in a host screen. */
    private static ClassFragment classTab() {
        // A bare AppCompatActivity hosts the tab, so only the fragment's own code runs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassFragment tab = ClassFragment.newInstance();
        // commitNow attaches the fragment at once, so getView() is not null when callers read it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void classTabKeepsTheHeatSortWhilePagingAndStopsAtTheLastPage() {
        ClassFragment tab = classTab();
        View root = tab.getView();
        waitForRows(root, R.id.recycler_view, 10);

        root.findViewById(R.id.ll_heat).performClick();
        // The heat sort puts course 5 first.
        waitFor(() -> cids(root).get(0) == 5);
        // Page 2 keeps the sort: the two coolest courses come last.
        tab.onLoadMoreRequested();
        // The tab sends its request a second after it is asked, so the looper is pushed on by that
        // second before settle() lets the reply arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        waitForRows(root, R.id.recycler_view, 12);
        // Rows 10 and 11 are page 2's two courses, still in heat order.
        assertEquals(Arrays.asList(6, 10), cids(root).subList(10, 12));

        // last_page is 2: no page 3 is asked for (an empty page 3 would empty the grid).
        tab.onLoadMoreRequested();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // Still 12 rows, so no page 3 replaced the list.
        assertEquals(12, cids(root).size());

        // Pull to refresh restarts at page 1 with the same sort.
        tab.onRefresh();
        // Refresh reloads page 1, 10 rows, with the heat sort kept.
        waitForRows(root, R.id.recycler_view, 10);
        assertEquals(5, (int) cids(root).get(0));
    }

    /** A page that cannot be reached, offline or at a dead address, is asked for again from the failed footer, not skipped. */
    @Test
    public void classTabAsksForAFailedPageAgain() throws Exception {
        ClassFragment tab = classTab();
        View root = tab.getView();
        waitForRows(root, R.id.recycler_view, 10);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // failNextPageTwice makes the next two requests to searchCourseUrl fail, and the view it
        // returns is tapped to ask again.
        Taps.tap(failNextPageTwice(list, "searchCourseUrl"));
        // the tab asks for the page a second after the footer does
        scroll(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 12 rows prove that page 2 was loaded in the end and not skipped.
        waitForRows(root, R.id.recycler_view, 12);
    }

    /** Categories that failed offline are asked for again by 全部 and fill the menu it opened. */
    @Test
    public void classTabMenuShowsCategoriesThatArriveWhileItIsOpen() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // As in the activity test, only the tab's creation runs offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ClassFragment tab = classTab();
        shadowOf(manager).setActiveNetworkInfo(online);
        tab.getView().findViewById(R.id.ll_all).performClick();
        // The popup the tap opens is found through Robolectric's record of the last popup window.
        RecyclerView first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // Four rows show that the categories fetched again after the tap reached the open popup.
        waitFor(() -> first.getChildCount() == 4);
    }
}
