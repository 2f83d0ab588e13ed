/*
 * Checks the main screen with the shared server's flag on: four tabs, the start-up config loaded
 * into AppState, the update dialog and push alias, tab switching, and double back to exit. The
 * @Before clears AppState's version and share so the waits see values loaded in this test.
 * shownTabs is package-visible and static so MainTabsFlagOffTest can reuse it.
 */
package com.velrarel.zhskt.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.android.tu.loadingdialog.LoadingDailog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.fragment.HomeFragment;
import com.velrarel.zhskt.ui.fragment.MineFragment;
import com.velrarel.zhskt.ui.fragment.VersionUpdateFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6: the main screen's tabs and its start-up configuration (server flag on: 4 tabs). */
public class MainTabsTest extends ServerTestBase {

    @Before
    public void signedIn() {
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
        signIn("jwt-user-1", "13800000001");
        AppState.appVersion = null;
        AppState.courseShare = null;
    }

    /** The tab fragments in fl_main that the user sees. */
    static List<Fragment> shownTabs(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Switching tabs is expected to hide rather than remove fragments, so the shown tab is
            // the one fragment in fl_main that is not hidden.
            if (fragment.getId() == R.id.fl_main && !fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        return shown;
    }

    static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps every dialog ever shown, so isShowing filters out the ones
            // already dismissed.
            if (dialog instanceof LoadingDailog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainShowsFourTabsLoadsItsConfigAndExitsOnDoubleBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // The tab count, the share config and the version arrive separately, so the wait covers
        // all three.
        waitFor(() -> tabs.getItemsCount() == 4 && AppState.courseShare != null && AppState.appVersion != null);
        // The checks run only once the loading dialog has gone, after start-up has settled.
        waitFor(() -> !loadingShown());

        // The server reports version 1.0.4, and a VersionUpdateFragment is expected among the
        // fragments alongside it.
        assertEquals("1.0.4", AppState.appVersion.getVersion());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VersionUpdateFragment));
        // The push alias is saved in the jpush preferences as "1" for the signed-in user 1.
        assertEquals("1", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        List<Fragment> shown = shownTabs(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);

        tabs.setCurrentItem(3);
        // The notice count on the Mine tab becomes visible only once its reply arrives, so it is
        // polled.
        waitFor(() -> main.findViewById(R.id.tv_notice_num).getVisibility() == View.VISIBLE);
        shown = shownTabs(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);

        // The first back press only arms the exit; a second press straight after finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
