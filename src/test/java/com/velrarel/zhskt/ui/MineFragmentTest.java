/*
 * Tests the mine tab hosted in a bare AppCompatActivity. showMine attaches a fresh MineFragment
 * and waits until the nickname from userIndex appears, and the tests then check sign-in, the
 * points count, the entry list and the unread dot. The sign-in test opens two screens for the same
 * signed-in user, so the second screen's click meets server state the first one already changed.
 * The second test points ApiUrls.userIndexUrl at a MockWebServer and restores it in finally, so
 * later tests use the usual address again.
 */
package com.velrarel.zhskt.ui;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.IntegralDetailActivity;
import com.velrarel.zhskt.ui.fragment.MineFragment;
import com.velrarel.zhskt.util.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J19: the mine tab - user info from userIndex, daily sign-in, entries. */
public class MineFragmentTest extends ServerTestBase {

    /** A host showing a fresh MineFragment, once its user info has arrived. */
    private AppCompatActivity showMine() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        TextView name = host.findViewById(R.id.tv_name);
        // The nickname only arrives after the userIndex reply, so returning before this wait would
        // leave the other fields unfilled; contentEquals is used because getText returns a
        // CharSequence.
        waitFor(() -> "学员小周".contentEquals(name.getText()));
        return host;
    }

    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Two screens are open before either signs in. The first sign-in earns the reward and marks
     * today; the other screen, still showing "签到", gets the server's refusal as a message and keeps
     * its points. The points row leads to the points detail.
     */
    @Test
    public void signInOncePerDay() {
        // Signing in first makes every userIndex request below run for this user.
        signIn("jwt-user-2", "13800000002");
        AppCompatActivity first = showMine();
        AppCompatActivity second = showMine();
        assertEquals("签到", text(first, R.id.tv_sign));
        // This is the points balance before signing in, the baseline for the +5 check.
        int points = Integer.parseInt(text(first, R.id.tv_integral));
        assertEquals(7, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // performClick is used instead of the Taps helper, so clickability is checked separately
        // afterwards.
        first.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> "已签到".equals(text(first, R.id.tv_sign)));
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(points + 5), text(first, R.id.tv_integral));
        // After a successful sign-in the button stops being clickable, so this screen cannot send
        // a second request.
        assertFalse(first.findViewById(R.id.tv_sign).isClickable());

        // The second screen still shows 签到 from its earlier load, so its click reaches the server,
        // which refuses because today is already marked.
        second.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves this screen's points at the old baseline, not the new +5.
        assertEquals(String.valueOf(points), text(second, R.id.tv_integral));

        first.findViewById(R.id.ll_integral).performClick();
        assertEquals(IntegralDetailActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reply with new comments and a null message count: the dot shows the comments alone. */
    @Test
    public void unreadDotCountsANullCountAsNone() throws Exception {
        signIn("jwt-user-2", "13800000002");
        MockWebServer web = new MockWebServer();
        // The reply has new_comment_num 2 and message_num null; the dot must read "2", counting
        // the null as zero.
        web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":{\"is_agent\":0,\"vip\":0,"
                + "\"is_sign\":0,\"week\":[],\"user\":{\"nickname\":\"学员小周\"},\"new_comment_num\":2,\"message_num\":null}}"));
        String userIndex = ApiUrls.userIndexUrl;
        // The address has to be swapped before showMine, because the fragment requests userIndex
        // when it is shown.
        ApiUrls.userIndexUrl = web.url("/api/app/userIndex").toString();
        try {
            assertEquals("2", text(showMine(), R.id.tv_message_num));
        } finally {
            // Restoring the address in finally, together with shutting down the server, runs even
            // when the assertion fails.
            ApiUrls.userIndexUrl = userIndex;
            web.shutdown();
        }
    }
}
