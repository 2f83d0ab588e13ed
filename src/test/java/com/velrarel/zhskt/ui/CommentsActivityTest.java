/*
 * Tests the comment list of course 1. open passes the purchase flag, the VIP flag and the comment
 * count as extras, and rows reads the adapter's data. The first test pages from 10 to 12 rows,
 * likes the first row, and publishes a comment while listening on the EventBus for the new count.
 * The others check that the input bar is hidden for a VIP who has already commented, and that the
 * input drops emoji and stops at 140 characters.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.CommentsBean;
import com.velrarel.zhskt.ui.activity.CommentsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J12: the comment list of course 1 (12 comments, 10 a page) with paging, like and publish.
 */
public class CommentsActivityTest extends OrdersTestBase {

    /**
     * Filled by onCount, and stays null until a count is posted while this test object is
     * registered on the bus.
     */
    private Integer postedCount;

    private CommentsActivity open(int checkBuy, int vip) {
        Intent intent = new Intent(MyApplication.getAppContext(), CommentsActivity.class)
                .putExtra("id", 1).putExtra("checkBuy", checkBuy).putExtra("vip", vip).putExtra("comment_count", 12);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<CommentsBean> rows(CommentsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<CommentsBean, ?>) list.getAdapter()).getData();
    }

    @Subscribe
    public void onCount(Integer count) {
        postedCount = count;
    }

    @Test
    public void pagesLikesAndPublishes() throws Exception {
        freshUser("13912341201");
        CommentsActivity activity = open(1, 0);
        waitFor(() -> !rows(activity).isEmpty());
        assertEquals(10, rows(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom).getVisibility());

        // Laying the list out binds its load-more footer, which asks for page 2 with the last 2 of
        // the 12 comments.
        scroll(activity.findViewById(R.id.recycler_view));
        waitFor(() -> rows(activity).size() == 12);

        // The row object itself is kept, because the like must update it in place; the waitFor
        // below reads this same bean again.
        CommentsBean first = rows(activity).get(0);
        int likes = first.getSupnum();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_good));
        waitFor(() -> first.getSupnum() == likes + 1);
        assertEquals(1, (int) first.getIs_like());

        // Registered only around the publish, so counts posted at other times are not caught, and
        // unregistered before the check so later posts cannot change postedCount.
        EventBus.getDefault().register(this);
        ((EditText) activity.findViewById(R.id.et_comments)).setText("讲解清楚，收获很多");
        tap(activity.findViewById(R.id.tv_publish));
        waitFor(() -> "讲解清楚，收获很多".equals(rows(activity).get(0).getContent()));
        EventBus.getDefault().unregister(this);
        // 12 comments plus the one just published gives 13.
        assertEquals(Integer.valueOf(13), postedCount);
        // is_comment is now 1: no second comment
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void vipWhoCommentedGetsNoInputBar() {
        signIn("jwt-user-2", "13800000002");
        CommentsActivity activity = open(0, 1);
        waitFor(() -> !rows(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void inputRejectsEmojiAndKeeps140Characters() {
        signIn("jwt-user-1", "13800000001");
        CommentsActivity activity = open(1, 0);
        waitFor(() -> !rows(activity).isEmpty());
        EditText input = activity.findViewById(R.id.et_comments);
        TextView counter = activity.findViewById(R.id.tv_num);

        input.getText().append("好课");
        // A surrogate pair that forms a single emoji code point. The filter must reject the whole
        // append and leave the text and counter as they were.
        input.getText().append("\uD83D\uDE00");
        assertEquals("好课", input.getText().toString());
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("2", counter.getText().toString());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            longText.append('学');
        }
        input.getText().append(longText);
        // 2 characters plus 150 appended would make 152, but the input keeps the first 140 and the
        // counter follows it.
        assertEquals(140, input.getText().length());
        assertEquals("140", counter.getText().toString());
    }
}
