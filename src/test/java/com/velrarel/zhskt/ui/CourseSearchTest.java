/*
 * Runs SearchActivity under Robolectric: each search types a keyword and fires the IME search
 * action, and the test then checks the result cids and the history the activity saves as JSON in
 * Preferences. history() reads that JSON back with Gson, so it shows what the next visit will
 * load. History persists across SearchActivity instances within a test, and several checks depend
 * on that.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.SearchHistoryBean;
import com.velrarel.zhskt.ui.activity.SearchActivity;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J9: course search with its history kept in Preferences.
 */
public class CourseSearchTest extends CatalogueTestBase {

    /**
     * The application context reaches the same Preferences store the activity writes to.
     */
    private final Context context = MyApplication.getAppContext();

    private static void search(SearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(keyword);
        // Firing IME_ACTION_SEARCH on the field is what starts the search and saves the keyword.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> cids(SearchActivity activity) {
        return ids((List<ClassBean>) adapter(activity.getWindow().getDecorView(), R.id.recycler_view).getData(),
                ClassBean::getCid);
    }

    private List<String> history() {
        // Call this only after a record exists: Gson returns null for null input, and getStrList
        // would then throw.
        return new Gson().fromJson(Preferences.getSearchRecord(context), SearchHistoryBean.class).getStrList();
    }

    @Test
    public void keywordIsSearchedAndKeptInHistoryUntilDeleted() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "英语");
        // 英语 matches courses 3, 4 and 9, the same set as the catalogue's 英语 category.
        waitFor(() -> cids(activity).equals(Arrays.asList(3, 4, 9)));
        assertEquals(Collections.singletonList("英语"), history());

        // The next visit lists it; a tap searches it again, the delete button drops it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = again.getWindow().getDecorView();
        // A new activity loads the one saved keyword into search_recycler.
        assertEquals(1, adapter(root, R.id.search_recycler).getItemCount());
        // A tap on the history row runs that keyword's search again.
        again.onItemClick(adapter(root, R.id.search_recycler), null, 0);
        waitFor(() -> cids(again).equals(Arrays.asList(3, 4, 9)));
        // A child click on row 0 is the delete button; it removes the keyword from Preferences.
        again.onItemChildClick(adapter(root, R.id.search_recycler), null, 0);
        assertEquals(Collections.emptyList(), history());
        // With the history empty, the no-history text shows.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_no_search).getVisibility());
    }

    @Test
    public void historyKeepsTheLastFiveDistinctKeywords() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The second 英语 is not added again and keeps its place; 办公 makes six, so the oldest, 表格,
        // is dropped, leaving 英语, 文档, 设计, 摄影, 办公.
        for (String keyword : new String[]{"表格", "英语", "文档", "设计", "摄影", "英语", "办公"}) {
            search(activity, keyword);
        }
        // settle() lets the seven searches finish before the history is read.
        settle();
        assertEquals(Arrays.asList("英语", "文档", "设计", "摄影", "办公"), history());
    }

    @Test
    public void resultsArePagedUpToTheLastPage() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A one-page search ends load-more; the next search opens it again.
        search(activity, "英语");
        waitFor(() -> cids(activity).equals(Arrays.asList(3, 4, 9)));
        // A blank keyword is not saved but still searched: every course, 10 then 2. Page 2 fails
        // twice first, and the failed footer asks for it again.
        search(activity, "  ");
        waitFor(() -> cids(activity).size() == 10);
        // The next two page requests fail, and the returned failed footer is tapped to ask for the
        // page again.
        Taps.tap(failNextPageTwice(activity.findViewById(R.id.recycler_view), "searchCourseUrl"));
        scroll(activity.findViewById(R.id.recycler_view));
        waitFor(() -> cids(activity).size() == 12);
        // A load-more after the last page changes nothing: the list keeps its 12 rows.
        activity.onLoadMoreRequested();
        settle();
        assertEquals(12, cids(activity).size());
        // The history still holds only 英语, so the blank search was never saved.
        assertEquals(Collections.singletonList("英语"), history());
    }
}
