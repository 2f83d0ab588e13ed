package com.velrarel.zhskt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.widget.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** J4: a ?token= link opened on the main screen. */
public class DeepLinkLoginTest extends ServerTestBase {

    @Before
    public void notFirstOpen() {
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
    }

    private static MainActivity openLink(String tokenId) {
        // The server resolves the token id to an account; link-token-1 and link-token-1b both name
        // 13800000001, as the dialog text and the saved names show.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhskt://login?token=" + tokenId));
        return Robolectric.buildActivity(MainActivity.class, link).setup().get();
    }

    private static Dialog switchDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only an AgreementDialog still showing counts, so one cancelled earlier is not found
            // again.
            if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        // null means no switch prompt is up.
        return null;
    }

    @Test
    public void linkOfAnotherUserAsksFirstAndSwitchesOnlyOnConfirm() {
        // The saved session belongs to 13800000002, not the link's account.
        signIn("jwt-user-2", "13800000002");
        MainActivity main = openLink("link-token-1");
        waitFor(() -> switchDialog() != null);
        Dialog dialog = switchDialog();
        assertEquals("是否切换账号13800000001进行登录？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel must leave the saved token untouched.
        Taps.tap(dialog.findViewById(R.id.tv_cancel));
        assertEquals("jwt-user-2", Preferences.getToken(main));

        // The link is opened again in a new activity, because the first prompt was dismissed.
        MainActivity again = openLink("link-token-1");
        waitFor(() -> switchDialog() != null);
        Taps.tap(switchDialog().findViewById(R.id.tv_confirm));
        // Confirming saves the link's account name and a new token.
        waitFor(() -> "13800000001".equals(Preferences.getUname(again)));
        assertNotEquals("jwt-user-2", Preferences.getToken(again));
    }

    @Test
    public void linkOfTheSameUserKeepsTheSessionAndSignsInWhenSignedOut() {
        signIn("jwt-user-1", "13800000001");
        MainActivity main = openLink("link-token-1b");
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // The config load ends before the sign-out, or its user request, sent without a token,
        // signs the next screen out.
        waitFor(() -> tabs.getItemsCount() == 4 && !MainTabsTest.loadingShown());
        assertNull(switchDialog());
        assertEquals("jwt-user-1", Preferences.getToken(main));

        signIn("", "");
        // After signIn("", "") no account is saved, so the link signs in directly.
        MainActivity signedOut = openLink("link-token-1b");
        waitFor(() -> "13800000001".equals(Preferences.getUname(signedOut)));
        assertNotEquals("", Preferences.getToken(signedOut));
        // Signing in from a signed-out state asks nothing.
        assertNull(switchDialog());
    }
}
