/*
 * Drives the phone-binding screen against the test server. sendCode types a number, taps the code
 * button and waits for the toast, and confirm enters a code and taps confirm. The code always
 * comes from server.lastCode for the same number. The first test reaches the screen from the
 * settings phone row and unties the saved number, which empties the stored uname and the settings
 * row. It then reopens the screen with the same started intent and binds the number again. The
 * second test checks that a too-short number shows the error row, and that a wrong code keeps the
 * screen open and the stored phone unchanged.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.BindingPhoneActivity;
import com.velrarel.zhskt.ui.activity.SettingActivity;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J28: untie and bind the phone with an SMS code (sendcode, untyingMobile, bindMobile). */
public class BindingPhoneTest extends ServerTestBase {

    /**
     * Must be the number the user signs in with, because the server issues and looks up codes by
     * this number.
     */
    private static final String PHONE = "13800000002";

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * helpers look them up.
     */
    private BindingPhoneActivity open(Intent intent) {
        return Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
    }

    private void sendCode(BindingPhoneActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        // Waiting for the toast means the send request has finished, so the lastCode read that
        // follows finds the code just issued.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void confirm(BindingPhoneActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.bt_confirm).performClick();
    }

    /** From the settings phone row: untie the saved phone, then bind it again. */
    @Test
    public void untieThenBind() {
        signIn("jwt-user-2", PHONE);
        // The controller is kept, not only the activity, so the settings screen can be paused and
        // resumed later to reload the stored phone.
        ActivityController<SettingActivity> settingsScreen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = settingsScreen.get();
        settings.findViewById(R.id.tv_phone_num).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), intent.getComponent().getClassName());

        BindingPhoneActivity untie = open(intent);
        sendCode(untie, PHONE);
        confirm(untie, server.lastCode(PHONE));
        waitFor(untie::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", Preferences.getUname(MyApplication.getAppContext()));
        // The pause and resume make the settings screen read the stored phone again; without it
        // the row would keep showing the old number.
        settingsScreen.pause().resume();
        assertEquals("", ((TextView) settings.findViewById(R.id.tv_phone_num)).getText().toString());

        // Reuses the intent from the settings row. With the saved phone now empty, this visit must
        // end with the other success toast and store the number again.
        BindingPhoneActivity bind = open(intent);
        sendCode(bind, PHONE);
        confirm(bind, server.lastCode(PHONE));
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, Preferences.getUname(MyApplication.getAppContext()));
    }

    /** A short phone is refused on the screen; a wrong code gets the server's message and changes nothing. */
    @Test
    public void wrongCodeOrPhoneIsRefused() {
        signIn("jwt-user-2", PHONE);
        BindingPhoneActivity screen = open(new Intent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("1380000");
        screen.findViewById(R.id.tv_get_code).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_phone_error).getVisibility());
        waitFor(() -> true);

        sendCode(screen, PHONE);
        String code = server.lastCode(PHONE);
        // The wrong code is always different from the issued one: if the server issued 1234, 4321
        // is sent, otherwise 1234.
        confirm(screen, code.equals("1234") ? "4321" : "1234");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(PHONE, Preferences.getUname(MyApplication.getAppContext()));
        // The error row shown for the short number must be hidden again once a valid number has
        // been sent.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_phone_error).getVisibility());
    }
}
