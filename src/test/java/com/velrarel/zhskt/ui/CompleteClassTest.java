/*
 * Tests the finished-course list for new users. Each user first records study progress through
 * study, and only fully watched courses may appear. The first test checks paging by twos and that
 * an audio course opens the audio page with its id. The second, on a short screen, makes the next
 * page fail twice and then load on a third tap. It then clears the history and checks that the
 * empty page that follows leaves the rows already shown.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.CompleteClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J22: the finished courses (2 a page) of a new user who watched courses 6, 9 and 10 to the end
 * and course 1 only partly.
 */
public class CompleteClassTest extends OrdersTestBase {

    @Test
    public void finishedCoursesArePagedAndOpen() throws Exception {
        freshUser("13912342201");
        study(6, "video", 601, 60);
        study(9, "video", 901, 90);
        study(10, "audio", 1001, 50);
        // Course 1 is watched only partly and must not be among the rows.
        study(1, "video", 101, 120);

        CompleteClassActivity finished = Robolectric.buildActivity(CompleteClassActivity.class).setup().get();
        View root = finished.getWindow().getDecorView();
        // the short list shows its load-more footer, which fetches page 2 at once
        BaseQuickAdapter<?, ?> adapter = waitForRows(root, R.id.recycler_view, 3);
        // total is 2 pages: no third request
        finished.onLoadMoreRequested();
        settle();
        @SuppressWarnings("unchecked")
        List<ClassBean> rows = (List<ClassBean>) adapter.getData();
        // Compared as sets, because only which courses appear is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList(6, 9, 10)), new HashSet<>(ids(rows, ClassBean::getCid)));

        // ids keeps row order, so indexOf gives course 10's adapter position for the click.
        finished.onItemClick(adapter, null, ids(rows, ClassBean::getCid).indexOf(10));
        Intent open = started(finished);
        assertEquals(AudioClassActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(10, open.getIntExtra("id", 0));
    }

    /**
     * On a screen that two rows fill, the footer asks for the next page once scrolled to. A page that
     * fails, offline or with the server out of reach, is asked for again from the failed footer; a
     * page found empty, the history having been cleared meanwhile, leaves the rows shown.
     */
    @Config(qualifiers = "h200dp")
    @Test
    public void aFailedPageIsAskedForAgainAndAnEmptyOneKeepsTheRows() throws Exception {
        freshUser("13912342202");
        // Five finished courses make pages of 2, 2 and 1; the short screen fits only the first two
        // rows.
        for (int cid : new int[]{6, 7, 9, 11, 12}) {
            study(cid, "video", cid * 100 + 1, 90);
        }
        CompleteClassActivity finished = Robolectric.buildActivity(CompleteClassActivity.class).setup().get();
        View root = finished.getWindow().getDecorView();
        RecyclerView list = finished.findViewById(R.id.recycler_view);
        waitForRows(root, R.id.recycler_view, 2);
        // After the offline failure and the failure at the closed port, this third tap on the
        // footer reaches the server again and loads page 2.
        tap(failNextPageTwice(list, "myFinishCourseUrl"));
        scroll(list);
        waitForRows(root, R.id.recycler_view, 4);

        // The history is emptied on the server, so the request for page 3 comes back with no rows.
        clearHistory();
        scroll(list);
        settle();
        // The empty page must leave the 4 rows already loaded rather than clear the list.
        assertEquals(4, adapter(root, R.id.recycler_view).getData().size());
    }
}
