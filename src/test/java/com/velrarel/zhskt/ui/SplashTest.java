/*
 * Robolectric tests of SplashActivity. Before each test the storage, phone-state and location
 * permissions are granted, so no permission request can interrupt the flow. nextScreen polls the
 * application shadow until some screen has been started and returns its class name. The first test
 * checks that, on first open, the agreement dialog holds navigation back until it is read and then
 * leads to the guide. The second test checks that later opens go to login without a token and to
 * the main screen after signIn.
 */
package com.velrarel.zhskt.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.GuidePageActivity;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.SplashActivity;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.widget.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher screen. */
public class SplashTest extends ServerTestBase {

    /**
     * getNextStartedActivity on this shadow consumes each intent, so every nextScreen call returns
     * the next screen that was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private String nextScreen() {
        // The one-element array lets the polling lambda hand the found intent back to the method.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstOpenShowsTheAgreementThenTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        // Nothing may be started while the agreement dialog is still showing.
        assertNull(shadowOf(app).getNextStartedActivity());

        Taps.tap(dialog.findViewById(R.id.tv_read));
        assertEquals(GuidePageActivity.class.getName(), nextScreen());
        // navigateNext runs on the Timer's thread: the guide is started before the splash finishes.
        waitFor(splash::isFinishing);
    }

    @Test
    public void laterOpenGoesToLoginWithoutATokenAndToMainWithOne() {
        Preferences.setFirstOpen(app, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With first-open off, no agreement dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        signIn("jwt-user-1", "13800000001");
        // A second splash in the same test. The login intent was already consumed by the earlier
        // nextScreen call, so the next call sees only this start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
