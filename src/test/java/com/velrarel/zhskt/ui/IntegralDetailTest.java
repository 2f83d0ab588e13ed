/*
 * Checks the points detail screen's tabs, paging, retry and refresh against the server while
 * signed in as user 1. tab() picks the fragment whose user-visible hint is set. list(), rows() and
 * waitForEnd() all go through it, so after the ViewPager moves they read the newly shown tab.
 * Whether paging is finished is judged from the adapter's load-end footer, not from a row count.
 */
package com.velrarel.zhskt.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.model.entity.IntegralBean;
import com.velrarel.zhskt.ui.activity.IntegralDetailActivity;
import com.velrarel.zhskt.ui.fragment.IntegralDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J20: the points detail, a tab per integralList type, paged by the server (5 a page). */
public class IntegralDetailTest extends ServerTestBase {

    private IntegralDetailActivity activity;

    @Before
    public void open() {
        signIn("jwt-user-1", "13800000001");
        activity = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
    }

    /**
     * Only the shown page is expected to carry a true user-visible hint. get() throws if no
     * fragment has one yet.
     */
    private IntegralDetailFragment tab() {
        return (IntegralDetailFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint()).findFirst().get();
    }

    private RecyclerView list() {
        return tab().getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private List<IntegralBean.IntegralDetail> rows() {
        // The raw BaseQuickAdapter cast hands back its backing data list, hence the unchecked
        // suppression.
        return ((BaseQuickAdapter) list().getAdapter()).getData();
    }

    /** Scrolls to the footer until it says there is nothing more. */
    private void waitForEnd() {
        waitFor(() -> {
            // Each poll scrolls to the last row so the footer is laid out and the next page can
            // load. Polling repeats until the load-end view is visible.
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            View end = list().findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void tabsListTheirTypeAndPagingStopsAtTheLastPage() {
        // user 1: six entries (two pages), one of them spent
        waitForEnd();
        List<IntegralBean.IntegralDetail> all = rows();
        // User 1's six entries over pages of five give at least six rows. The entry named 注册赠送 is
        // expected last.
        assertTrue(all.size() >= 6);
        assertEquals("注册赠送", all.get(all.size() - 1).getConfig_name());
        // A single copy of that entry shows that page 2 was not appended twice.
        assertEquals(1, all.stream().filter(d -> d.getConfig_name().equals("注册赠送")).count());

        // The pages stay alive, so moving to 支出 cancels no load.
        IntegralDetailFragment allTab = tab();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertNotNull(allTab.getView());
        waitForEnd();
        // The 支出 tab holds only the one spent entry, whose amount is shown as -50.
        assertEquals(1, rows().size());
        assertEquals("-50", ((TextView) list().getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }

    /** A page that cannot be reached, offline or at a dead address, is asked for again from the failed footer. */
    @Config(qualifiers = "h200dp")
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntegralDetailFragment all = IntegralDetailFragment.newInstance(0);
        // The hint is set by hand because there is no ViewPager here to mark the fragment as
        // shown.
        all.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Five rows is one full server page.
        waitFor(() -> adapter.getData().size() == 5);
        Taps.tap(CatalogueTestBase.failNextPageTwice(list, "integralListUrl"));
        CatalogueTestBase.scroll(list);
        // A sixth row after the tap and scroll shows that the failed page 2 was asked for again
        // and arrived.
        waitFor(() -> adapter.getData().size() == 6);
    }

    @Test
    public void pullToRefreshStartsAgainAtPageOne() {
        waitForEnd();
        int count = rows().size();
        SwipeRefreshLayout refresh = tab().getView().findViewById(R.id.refresh_layout);
        // Refreshing is set by hand, as the swipe gesture would, so the wait below sees it cleared
        // when page 1 returns.
        refresh.setRefreshing(true);
        tab().onRefresh();
        // the new page 1 replaces the list and reopens paging, so page 2 comes again
        waitFor(() -> !refresh.isRefreshing());
        waitForEnd();
        // The same count shows that page 1 replaced the rows instead of being appended to them.
        assertEquals(count, rows().size());
    }
}
