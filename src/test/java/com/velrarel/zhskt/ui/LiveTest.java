/*
 * Exercises the live screens against the server: the list's tabs and paging, a live's enrol
 * button, and the room and replay screens that button opens. enrolAndEnter walks the detail button
 * through its states for a fresh user and returns the started intent. The test feeds that intent
 * to Robolectric to build the room, and player() waits until its video view is playing. The last
 * test checks that the same button leads to ordering, or refuses entry, instead.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.LiveActivity;
import com.velrarel.zhskt.ui.activity.LiveDetailActivity;
import com.velrarel.zhskt.ui.activity.LiveListActivity;
import com.velrarel.zhskt.ui.activity.LivePlayBackActivity;
import com.velrarel.zhskt.ui.fragment.LiveListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the live list, a live's page with enrol, and the room / replay opened with the access
 * token through the live SDK stand-in, whose player plays. The stand-in holds live 1 (on air, free), live 2
 * (upcoming, 19.90, VIP-free) and live 3 (replay of course 3001, free); a list page holds 2.
 */
public class LiveTest extends CatalogueTestBase {

    @Before
    public void media() {
        // Every media source is reported as 60000 ms long with no preparation delay, so the
        // shadowed MediaPlayer can prepare and start whatever the players open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static String buyText(LiveDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_buy_now)).getText().toString();
    }

    private static LiveDetailActivity detail(int id) {
        return Robolectric.buildActivity(LiveDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /** Enrols in a free live from its page and taps into it; returns the screen the tap opened. */
    private static Intent enrolAndEnter(int id, String enterText) {
        LiveDetailActivity activity = detail(id);
        // The button text is polled because it changes only after the detail and the user's access
        // come back. It reads 立即报名 before enrolling and enterText once enrolment is accepted.
        waitFor(() -> "立即报名".equals(buyText(activity)));
        activity.findViewById(R.id.tv_buy_now).performClick();
        waitFor(() -> enterText.equals(buyText(activity)));
        activity.findViewById(R.id.tv_buy_now).performClick();
        // The entering click may start its screen only after a reply. The intent is peeked rather
        // than taken so that started() can still read it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    private static LiveListFragment tab(LiveListActivity activity, int position) {
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so a
        // tab's fragment is found without going through the adapter.
        return (LiveListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static PLVideoTextureView player(android.app.Activity room) {
        ViewGroup stage = room.findViewById(R.id.ppt_container);
        // The room is expected to put its player as the first child of ppt_container. The cast
        // fails if something else is there.
        PLVideoTextureView player = (PLVideoTextureView) stage.getChildAt(0);
        // The wait relies on the media info set in media(), which lets the shadowed player start.
        waitFor(player::isPlaying);
        return player;
    }

    @Test
    public void liveListPagesTabsAndOpensTheRoomWithItsToken() throws Exception {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        LiveListFragment allTab = tab(list, 0);
        View all = allTab.getView();
        // Two rows is one full list page.
        waitForRows(all, R.id.recycler_view, 2);
        // page 2 fails offline and at a dead address, and is asked for again from the footer
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        Taps.tap(failNextPageTwice(rows, "liveListUrl"));
        scroll(rows);
        // A third row after the retry means page 2 brought the one remaining live.
        waitForRows(all, R.id.recycler_view, 3);
        // The replay tab lists replays only.
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        View replays = tab(list, 3).getView();
        waitForRows(replays, R.id.recycler_view, 1);
        // Live 3 is the only replay, so it is the single row.
        assertEquals(3, (int) ((ClassBean) adapter(replays, R.id.recycler_view).getData().get(0)).getId());
        // onItemClick is called with a null view, so the tab has to choose the live from the
        // adapter and position alone.
        allTab.onItemClick(adapter(all, R.id.recycler_view), null, 0);
        Intent open = started(list);
        assertEquals(LiveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));

        // A new phone number gives a user with no enrolments, so the button starts at enrol.
        freshUser("13912340011");
        Intent room = enrolAndEnter(1, "进入直播");
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertNotNull(room.getStringExtra("token"));
        // player() times out unless the room, built from the token-bearing intent, creates its
        // player and starts it.
        player(Robolectric.buildActivity(LiveActivity.class, room).setup().get());
    }

    @Test
    public void aReplayOpensThePlaybackOfItsCourse() throws Exception {
        freshUser("13912340012");
        Intent replay = enrolAndEnter(3, "查看回放");
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The replay is opened with its course's id 3001 as a string extra, not with the live's id
        // 3.
        assertEquals("3001", replay.getStringExtra("id"));
        assertNotNull(replay.getStringExtra("token"));
        player(Robolectric.buildActivity(LivePlayBackActivity.class, replay).setup().get());
    }

    @Test
    public void theRoomStaysShutWithoutAccessOrBeforeTheStart() throws Exception {
        // Not bought: the button leads to the order page, not into the live.
        freshUser("13912340013");
        LiveDetailActivity buyer = detail(2);
        // 立即购买 is also the layout's text: wait for the loaded price as well.
        waitFor(() -> "¥19.90".contentEquals(((TextView) buyer.findViewById(R.id.tv_price)).getText())
                && "立即购买".equals(buyText(buyer)));
        buyer.findViewById(R.id.tv_buy_now).performClick();
        Intent order = started(buyer);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order page is told it is buying a live through the order_type extra.
        assertEquals("live", order.getStringExtra("order_type"));

        // A VIP may watch live 2, but not before it starts.
        signIn("jwt-user-1", "13800000001");
        LiveDetailActivity vip = detail(2);
        waitFor(() -> "未开播".equals(buyText(vip)));
        vip.findViewById(R.id.tv_buy_now).performClick();
        settle();
        assertEquals("直播还未开始", ShadowToast.getTextOfLatestToast());
        // The refused tap must start no screen at all.
        assertNull(started(vip));
    }
}
