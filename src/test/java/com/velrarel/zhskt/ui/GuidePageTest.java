package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.GuidePageActivity;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J2: the first-open guide, with and without a deep-link token. */
public class GuidePageTest extends ServerTestBase {

    /**
     * setup() runs the activity through create, start and resume, so the guide's requests have
     * already been sent when it returns.
     */
    private static GuidePageActivity open(Intent intent) {
        return Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity gives null when nothing was started, so a missing navigation fails
     * here with an exception rather than an assertion message.
     */
    private static String enter(GuidePageActivity guide) {
        Taps.tap(guide.findViewById(R.id.bt_enter));
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guideShowsTheServerImagesAndMarksFirstOpenDone() {
        GuidePageActivity guide = open(new Intent());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The adapter fills from the server reply, so the page count is polled instead of read
        // once.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        assertFalse(Preferences.isFirstOpen(guide));
        assertEquals(LoginActivity.class.getName(), enter(guide));
    }

    @Test
    public void linkTokenSignsInAndEntersMain() {
        GuidePageActivity guide = open(new Intent(Intent.ACTION_VIEW, Uri.parse("zhskt://login?token=link-token-2")));
        // The token stays empty until the link token has been exchanged, and the stored name then
        // shows which account it belonged to.
        waitFor(() -> !Preferences.getToken(guide).isEmpty());
        assertEquals("13800000002", Preferences.getUname(guide));
        assertEquals(MainActivity.class.getName(), enter(guide));
    }

    @Test
    public void spentLinkTokenShowsTheServerMessageAndStaysSignedOut() {
        GuidePageActivity guide = open(new Intent(Intent.ACTION_VIEW, Uri.parse("zhskt://login?token=spent-token")));
        waitFor(() -> "登录链接已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused link leaves the token empty, so entering falls back to the login screen.
        assertEquals("", Preferences.getToken(guide));
        assertEquals(LoginActivity.class.getName(), enter(guide));
    }
}
