/*
 * Drives the articles tab, the article search screen and the article detail screen under
 * Robolectric. Each test builds its own host or activity, waits for the asynchronous loads to
 * reach the list adapter, then checks the order of article ids, a text, a visibility or the intent
 * that was started. Two tests set the screen height to 200dp so that three rows fill it. In those
 * tests the second page is only asked for when the list's footer comes into view, and a page that
 * failed is asked for again by tapping the failed footer and scrolling.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.ui.activity.MessageDetailActivity;
import com.velrarel.zhskt.ui.activity.SearchMessageActivity;
import com.velrarel.zhskt.ui.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: articles ("messages") — the tab's categories, sort and paging, the search screen and the
 * detail with its previous / next links.
 */
public class MessagesTest extends CatalogueTestBase {

    /**
     * The unchecked cast holds because the recycler_view under every root passed here is backed by
     * MessageListBean rows.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> articleIds(View root) {
        // Maps the adapter's current rows to their ids so that one list comparison checks both
        // which articles are shown and in what order.
        return ids((List<MessageListBean>) adapter(root, R.id.recycler_view).getData(), MessageListBean::getId);
    }

    @Test
    public void articlesListByCategoryAndSortAndOpenTheirDetail() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = MessageFragment.newInstance();
        // commitNow attaches the fragment synchronously, which is needed because getView on the
        // next line would return null before the transaction runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // Newest first, three a page; the list's footer asks for the second page.
        waitFor(() -> articleIds(root).equals(Arrays.asList(5, 4, 3, 2, 1)));

        // The category popup lists 全部 and the server's categories; 行业资讯 keeps 5, 3 and 1.
        Taps.tap(root.findViewById(R.id.ll_all));
        // Tapping ll_all shows a PopupWindow, and the shadow application remembers the latest
        // popup shown, which is the only way the test reaches its content view.
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        BaseQuickAdapter<?, ?> kinds = adapter(popup.getContentView(), R.id.recycler_kind);
        // Three entries are 全部 plus two categories.
        assertEquals(3, kinds.getData().size());
        // Calling onItemClick directly with the popup's adapter and a null view picks position 1,
        // the first category after 全部, whose name the tv_all check below confirms.
        fragment.onItemClick(kinds, null, 1);
        waitFor(() -> articleIds(root).equals(Arrays.asList(5, 3, 1)));
        assertEquals("行业资讯", ((TextView) root.findViewById(R.id.tv_all)).getText().toString());

        // Heat: fewest views first, then most.
        Taps.tap(root.findViewById(R.id.ll_heat));
        // The first heat tap sorts within the chosen category by views ascending, giving 3, 1, 5.
        // The second tap reverses that to 5, 1, 3.
        waitFor(() -> articleIds(root).equals(Arrays.asList(3, 1, 5)));
        Taps.tap(root.findViewById(R.id.ll_heat));
        waitFor(() -> articleIds(root).equals(Arrays.asList(5, 1, 3)));

        // Position 1 of the list 5, 1, 3 is article 1, so the detail intent must carry id 1.
        fragment.onItemClick(adapter(root, R.id.recycler_view), null, 1);
        // getNextStartedActivity hands back the intent without launching the activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", 0));
    }

    /** A page that cannot be reached, offline or at a dead address, is asked for again from the failed footer, not skipped. */
    @Config(qualifiers = "h200dp")
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = MessageFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Only the first page of three is shown, because the short screen keeps the footer out of
        // view.
        waitFor(() -> articleIds(root).equals(Arrays.asList(5, 4, 3)));
        // The list and the name of the URL field are passed to failNextPageTwice; the view it
        // returns is then tapped, so the page fails before any retry succeeds.
        Taps.tap(failNextPageTwice(list, "articlesUrl"));
        // Scrolling brings the footer back into view, which asks for the page once more.
        scroll(list);
        // All five ids in order prove page 2 was fetched again and not skipped.
        waitFor(() -> articleIds(root).equals(Arrays.asList(5, 4, 3, 2, 1)));
    }

    @Test
    public void searchFindsArticlesByTitle() {
        SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("学习");
        // Sending IME_ACTION_SEARCH to the field runs the same handler the keyboard's search key
        // would; only articles 2 and 1 have the search term in their titles.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> articleIds(search.getWindow().getDecorView()).equals(Arrays.asList(2, 1)));
    }

    /**
     * On a screen that three rows fill, a blank search pages all five articles from the footer; a
     * page that fails, offline or with the server out of reach, is asked for again from the footer.
     */
    @Config(qualifiers = "h200dp")
    @Test
    public void aFailedSearchPageIsAskedForAgain() throws Exception {
        SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(root, R.id.recycler_view, 3);
        Taps.tap(failNextPageTwice(list, "articlesUrl"));
        scroll(list);
        waitForRows(root, R.id.recycler_view, 5);
    }

    @Test
    public void previousAndNextWalkTheArticlesAndEndAtTheLast() {
        // Article 4 is opened directly; its detail names the previous and next articles in
        // tv_up_name and tv_next_name.
        Intent intent = new Intent(MyApplication.getAppContext(), MessageDetailActivity.class).putExtra("id", 4);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "高效记笔记的方法".equals(title.getText().toString()));
        assertEquals("职业技能证书指南", ((TextView) detail.findViewById(R.id.tv_up_name)).getText().toString());
        assertEquals("表格技能为何重要", ((TextView) detail.findViewById(R.id.tv_next_name)).getText().toString());

        Taps.tap(detail.findViewById(R.id.ll_next));
        waitFor(() -> "表格技能为何重要".equals(title.getText().toString()));
        // The article after 4 is the last one, so ll_next is GONE there while ll_up stays visible.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_next).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_up).getVisibility());

        Taps.tap(detail.findViewById(R.id.ll_up));
        waitFor(() -> "高效记笔记的方法".equals(title.getText().toString()));
        // Stepping back to article 4 makes ll_next visible again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_next).getVisibility());
    }
}
