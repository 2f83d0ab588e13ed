/*
 * Checks the SMS-code login screen against the server. askCode fills in the phone, taps for a code
 * and waits for the toast that confirms sending. The tests then type either the code the server
 * recorded for that phone or a wrong one and tap login. They check the saved token, the stored
 * name and the next screen.
 */
package com.velrarel.zhskt.ui;

import android.widget.EditText;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.WebViewActivity;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J3: phone + SMS code login. */
public class LoginTest extends ServerTestBase {

    /** Opens the login screen, types the phone and asks for a code. */
    private static LoginActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        Taps.tap(login.findViewById(R.id.tv_get_code));
        // The expected toast is built from the typed phone, so a code sent to any other number
        // would never match and the wait would time out.
        waitFor(() -> ("验证码已发送到" + phone + "上，请注意查看").equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    private static void typeCodeAndLogin(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        Taps.tap(login.findViewById(R.id.bt_login));
    }

    @Test
    public void smsCodeLoginSavesTheTokenAndOpensMain() {
        LoginActivity login = askCode("13800000002");
        // server.lastCode reads the code the server issued for this phone, so the test logs in
        // without an SMS.
        typeCodeAndLogin(login, server.lastCode("13800000002"));
        // Finishing marks the end of the asynchronous login, and the token and name are checked
        // only after it.
        waitFor(login::isFinishing);
        assertNotEquals("", Preferences.getToken(login));
        assertEquals("13800000002", Preferences.getUname(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndSavesNoToken() {
        LoginActivity login = askCode("13800000001");
        // 000 is not the issued code, so the toast awaited below carries the server's error
        // message.
        typeCodeAndLogin(login, "000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Preferences.getToken(login));
        assertFalse(login.isFinishing());
        // Null means the failed login started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link needs no phone or code, and the intent is checked straight after the
        // tap without waiting.
        Taps.tap(login.findViewById(R.id.tv_user_agreement));
        assertEquals(WebViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
