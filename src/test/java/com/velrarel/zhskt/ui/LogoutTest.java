/*
 * Checks the two ways a signed-in user is sent back to login: confirming exit in the settings, and
 * a user route answered as not logged in while the main screen loads. Both end with an empty
 * stored token, the screen finishing, and LoginActivity as the next started screen.
 */
package com.velrarel.zhskt.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.SettingActivity;
import com.velrarel.zhskt.ui.fragment.LogOutFragment;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: logout from the settings, and the forced logout on a "not logged in" answer. */
public class LogoutTest extends ServerTestBase {

    @Test
    public void exitInSettingsSignsOutToLogin() {
        signIn("jwt-user-1", "13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Taps.tap(settings.findViewById(R.id.tv_exit));
        DialogFragment confirm = null;
        // The exit tap shows a LogOutFragment dialog. It is found among the settings' fragments so
        // its confirm button can be tapped inside the dialog's own window.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LogOutFragment) {
                confirm = (DialogFragment) fragment;
            }
        }
        Taps.tap(confirm.getDialog().findViewById(R.id.tv_confirm));
        // These checks follow the confirm tap with no wait, so the toast, the token clearing and
        // the navigation all happen within the tap itself.
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", Preferences.getToken(settings));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenOnAUserRouteForcesLogout() {
        // First-open is marked done so the main screen opens as a returning user.
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
        // The server refuses the token jwt-expired on user routes, which the main screen meets
        // while loading.
        signIn("jwt-expired", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Preferences.getToken(main).isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
