/*
 * Robolectric tests of StudyHistoryActivity. Each test creates a new user under its own phone
 * number, so records from other tests cannot mix in, and studies courses 1, 3 and 5. It then opens
 * the screen, waits for three rows and switches to edit mode. Rows are located by course id rather
 * than position, since the list order is not assumed. Deletions go through deleteAndConfirm and
 * are checked twice: in the open list, and through onServer, which builds a new screen that loads
 * the records again.
 */
package com.velrarel.zhskt.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.ui.activity.StudyHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J21: study records, edit mode, deleting the chosen records and clearing all of them, each
 * checked again on the server by a new screen.
 */
public class StudyHistoryTest extends OrdersTestBase {

    /**
     * Set by studyThreeCourses; row, rowView and deleteAndConfirm read these fields, so that
     * method must run first.
     */
    private StudyHistoryActivity history;
    private View root;

    /** A new user studies courses 1, 3 and 5 and opens the records in edit mode. */
    private BaseQuickAdapter<?, ?> studyThreeCourses(String phone) throws Exception {
        freshUser(phone);
        study(1, "video", 101, 30);
        study(3, "audio", 301, 30);
        study(5, "video", 501, 30);
        history = open();
        root = history.getWindow().getDecorView();
        BaseQuickAdapter<?, ?> adapter = waitForRows(root, R.id.recycler_view, 3);
        // Tapping the toolbar subtitle switches the list to edit mode, which the visible bottom
        // bar confirms.
        tap(history.findViewById(R.id.toolbar_subtitle));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_bottom).getVisibility());
        return adapter;
    }

    private static StudyHistoryActivity open() {
        return Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
    }

    /**
     * Assumes the adapter's data holds StudyRecordBean rows; any other type would fail only when
     * an element is read.
     */
    @SuppressWarnings("unchecked")
    private static List<StudyRecordBean> rows(View root) {
        return (List<StudyRecordBean>) adapter(root, R.id.recycler_view).getData();
    }

    /**
     * A set, so comparisons ignore row order and duplicate ids.
     */
    private static HashSet<Integer> cids(View root) {
        return new HashSet<>(ids(rows(root), StudyRecordBean::getCid));
    }

    private int row(int cid) {
        // Returns -1 when no row has the given course id.
        return ids(rows(root), StudyRecordBean::getCid).indexOf(cid);
    }

    private View rowView(int cid) {
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The row must be laid out; otherwise findViewHolderForAdapterPosition returns null and
        // reading itemView throws.
        return list.findViewHolderForAdapterPosition(row(cid)).itemView;
    }

    /** Taps delete and confirms the dialog; returns the question it asked. */
    private String deleteAndConfirm() {
        tap(history.findViewById(R.id.tv_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is read from the AlertDialog's standard message view before the positive
        // button is clicked.
        String question = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return question;
    }

    /** The records left for this user, as a new screen loads them. */
    private static HashSet<Integer> onServer(int count) {
        // A freshly built activity loads the records from the server, so the result shows what the
        // server kept, not the old screen's local list.
        View again = open().getWindow().getDecorView();
        waitForRows(again, R.id.recycler_view, count);
        settle();
        return cids(again);
    }

    @Test
    public void theChosenRecordsAreDeleted() throws Exception {
        BaseQuickAdapter<?, ?> adapter = studyThreeCourses("13912342101");
        // Calls the click handler directly with a null view and each row's position, selecting
        // courses 1 and 5, so the delete label shows a count of 2.
        history.onItemClick(adapter, null, row(1));
        history.onItemClick(adapter, null, row(5));
        assertEquals("删除(2)", text(history, R.id.tv_delete));
        assertEquals("确认删除学习记录吗", deleteAndConfirm());
        waitForRows(root, R.id.recycler_view, 1);
        assertEquals(Collections.singleton(3), cids(root));
        assertEquals(Collections.singleton(3), onServer(1));
    }

    /** All three checked on their boxes, then one unchecked by a row tap: only two go. */
    @Test
    public void deleteSendsOnlyTheRecordsStillChosen() throws Exception {
        studyThreeCourses("13912342102");
        for (int cid : new int[]{1, 3, 5}) {
            // Clicking the three checkboxes selects every row; the following tap on row 3 then
            // clears only that row's choice.
            rowView(cid).findViewById(R.id.checkbox).performClick();
        }
        assertEquals("删除(3)", text(history, R.id.tv_delete));
        rowView(3).performClick();
        assertEquals("确认删除学习记录吗", deleteAndConfirm());
        waitForRows(root, R.id.recycler_view, 1);
        // Course 3 must still be on the server, so the request carried only courses 1 and 5.
        assertEquals(Collections.singleton(3), onServer(1));
    }

    @Test
    public void clearAllEmptiesTheListOnTheServer() throws Exception {
        studyThreeCourses("13912342103");
        // Select-all makes the dialog ask the clear-all question instead of the one for chosen
        // records.
        tap(history.findViewById(R.id.tv_all_select));
        assertEquals("确认删除全部学习记录吗", deleteAndConfirm());
        waitFor(() -> "清空学习记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(root).isEmpty());
        // Once the list is empty, the edit bar is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(onServer(0).isEmpty());
    }
}
