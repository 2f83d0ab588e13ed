/*
 * Exercises the video course page against the test server. open builds the page with the course id
 * and type 1, then plays the clock until the title and preview cover are shown. play taps the
 * cover, and player finds the video view in the list's first child. Tests cover saving the watch
 * position and resuming at it on the next visit, and free enrolment with the page's network
 * receiver count. They also cover sending a paid course to the order and membership pages, course
 * data edited through editDetail to drop fields, and a running page given a new intent.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.CommentsActivity;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.OpenMemberActivity;
import com.velrarel.zhskt.util.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: the video course page (course 1 free, its first video free and 2 minutes long; course 2
 * paid 99.00, open to VIP members).
 */
public class ClassDetailActivityTest extends PlayerTestBase {

    /**
     * Static, so other tests can open a detail page and wait for it in the same way.
     */
    static ActivityController<ClassDetailActivity> open(int id) {
        Intent intent = new Intent(MyApplication.getAppContext(), ClassDetailActivity.class)
                .putExtra("id", id).putExtra("type", 1);
        ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup();
        ClassDetailActivity detail = controller.get();
        // Both checks are needed: the title shows that the detail has loaded, and the cover must
        // exist before play taps it.
        playUntil(() -> text(detail, R.id.tv_title).length() > 0 && detail.findViewById(R.id.cover_image) != null);
        return controller;
    }

    /** Taps the preview's cover, as a user starts the video. */
    static void play(ClassDetailActivity detail) {
        detail.findViewById(R.id.cover_image).performClick();
    }

    /** The preview's player (a resume binds the preview anew). */
    static PLVideoTextureView player(ClassDetailActivity detail) {
        // Looked up on every call rather than kept, because a resume binds the list's first child
        // again and the old view would be stale.
        return ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.video_texture_view);
    }

    @Test
    public void playsAndTheNextVisitResumesWhereTheLastOneLeft() throws Exception {
        // A phone number no other test uses, so the position saved on the server belongs to this
        // test's user alone.
        freshUser("13912341001");
        ActivityController<ClassDetailActivity> first = open(1);
        ClassDetailActivity detail = first.get();
        assertEquals("表格入门", text(detail, R.id.tv_title));
        assertEquals("免费", text(detail, R.id.tv_price));
        assertEquals("立即报名", text(detail, R.id.tv_buy_now));
        play(detail);
        // Playing past 15000 ms gives a saved position far enough from zero for the resume on the
        // next visit to be measurable.
        playUntil(() -> player(detail).isPlaying() && player(detail).getCurrentPosition() >= 15000);
        // leaving saves the position (updateCourseRecord)
        first.pause();
        // settle gives the position save sent on pause time to reach the server before the page is
        // destroyed; otherwise the next visit could find nothing saved.
        settle();
        first.stop().destroy();

        // the next visit asks for it (timesWatched) and jumps there
        ClassDetailActivity again = open(1).get();
        long start = SystemClock.uptimeMillis();
        play(again);
        playUntil(() -> player(again).isPlaying() && player(again).getCurrentPosition() >= 15000);
        // Reaching the 15 s mark in under 10 s of clock time shows the player jumped to the saved
        // position rather than playing from the start.
        assertTrue(SystemClock.uptimeMillis() - start < 10000);
        assertEquals("已跳转到上次观看的时间", ShadowToast.getTextOfLatestToast());
    }

    /** The receivers that listen for network changes. */
    static int networkReceivers() {
        // Counts the receivers registered on the application for CONNECTIVITY_ACTION, which
        // includes any the page registered.
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }

    @Test
    public void freeEnrolmentMakesTheCourseBought() throws Exception {
        freshUser("13912341002");
        ActivityController<ClassDetailActivity> controller = open(1);
        ClassDetailActivity detail = controller.get();
        assertEquals("立即报名", text(detail, R.id.tv_buy_now));
        tap(detail.findViewById(R.id.tv_buy_now));
        playUntil(() -> "立即学习".equals(text(detail, R.id.tv_buy_now)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // the reloaded detail listens for network changes once, and the closed page not at all
        assertEquals(1, networkReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, networkReceivers());
    }

    @Test
    public void paidCourseGoesToTheOrderAndVipToMembership() {
        signIn("jwt-user-2", "13800000002");
        ClassDetailActivity detail = open(2).get();
        assertEquals("立即购买", text(detail, R.id.tv_buy_now));
        tap(detail.findViewById(R.id.tv_buy_now));
        Intent order = next(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("item_id", 0));
        assertEquals("course", order.getStringExtra("order_type"));

        tap(detail.findViewById(R.id.tv_buy_vip));
        Intent vip = next(detail);
        assertEquals(OpenMemberActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("open_type", 0));
        // ConfirmOrderActivity and PayStateActivity reopen the course from this after the purchase
        assertEquals(2, AppState.orderItemId);
    }

    @Test
    public void signUpWithoutDownloadFlagAndPlayPastAnEmptyLastChapter() throws Exception {
        freshUser("13912341003");
        // course 1 served without its download flag and with a last chapter that has no videos yet
        editDetail(data -> {
            data.remove("download");
            data.getAsJsonArray("chapter_video").add(JsonParser.parseString("{\"id\":13,\"cate_name\":\"第三章\",\"video_list\":[]}"));
        });
        ClassDetailActivity detail = open(1).get();
        tap(detail.findViewById(R.id.tv_buy_now));
        playUntil(() -> "立即学习".equals(text(detail, R.id.tv_buy_now)));
        // Every media source now reports a 5000 ms duration, so each video ends soon after it
        // starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        play(detail);
        // 101, 102 and 103 play to their ends, then the course starts over
        play(3 * 6000);
        playUntil(() -> player(detail).isPlaying());
    }

    @Test
    public void courseWithoutPriceIsBought() {
        signIn("jwt-user-2", "13800000002");
        // With the price removed from the served detail, the buy button must still lead to the
        // order page.
        editDetail(data -> data.remove("price"));
        ClassDetailActivity detail = open(2).get();
        tap(detail.findViewById(R.id.tv_buy_now));
        assertEquals(ConfirmOrderActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void reopenedForAnotherCourseShowsItsComments() {
        signIn("jwt-user-2", "13800000002");
        ActivityController<ClassDetailActivity> controller = open(1);
        // newIntent hands a second intent to the page that is already running, so the page must
        // reload itself for course 2 instead of a new page being created.
        controller.newIntent(new Intent(MyApplication.getAppContext(), ClassDetailActivity.class).putExtra("id", 2).putExtra("type", 1));
        ClassDetailActivity detail = controller.get();
        playUntil(() -> "表格进阶".equals(text(detail, R.id.tv_title)));
        tap(detail.findViewById(R.id.tv_comments_num));
        Intent comments = next(detail);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments page must get the id from the new intent, not the id 1 the page was first
        // created with.
        assertEquals(2, comments.getIntExtra("id", 0));
    }
}
