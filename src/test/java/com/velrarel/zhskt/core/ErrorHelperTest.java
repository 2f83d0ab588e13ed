/*
 * Checks how ErrorHelper turns a thrown failure into the message shown to the user, and that
 * handleLogout signs out only on the code that means the session is gone. Timeouts, JSON and Gson
 * parse errors, unknown hosts, HTTP errors and runtime exceptions each get their own message, and
 * anything else falls to a fallback.
 */
package com.velrarel.zhskt.core;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParseException;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.util.Preferences;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorHelperTest {

    @Test
    public void eachFailureGetsItsMessage() {
        assertEquals("网络连接超时，请稍后重试", ErrorHelper.toErrorMessage(new SocketTimeoutException()));
        assertEquals("数据解析出错", ErrorHelper.toErrorMessage(new JSONException("x")));
        assertEquals("数据解析出错", ErrorHelper.toErrorMessage(new JsonParseException("x")));
        assertEquals("无法连接服务器，请检查网络", ErrorHelper.toErrorMessage(new UnknownHostException()));
        // Retrofit's HttpException needs a real error Response, built here with status 500 and an
        // empty plain-text body.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        assertEquals("服务器开小差了，请稍后重试", ErrorHelper.toErrorMessage(http));
        assertEquals("程序运行出错", ErrorHelper.toErrorMessage(new IllegalStateException()));
        // SocketTimeoutException and UnknownHostException are IOExceptions, yet a bare IOException
        // gets the fallback, so the specific classes are told apart from IOException in general.
        assertEquals("未知错误", ErrorHelper.toErrorMessage(new IOException()));
    }

    @Test
    public void onlyLoggedOutCodesSignOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Preferences.setToken(MyApplication.getAppContext(), "jwt-user-1");

        // Code 0 with a message leaves the token in place and starts no screen.
        ErrorHelper.handleLogout(activity, 0, "课程不存在");
        assertEquals("jwt-user-1", Preferences.getToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Code 200 clears the token to an empty string and starts LoginActivity from the given
        // activity; shadowOf records the started intent instead of launching it.
        ErrorHelper.handleLogout(activity, 200, "请先登录");
        assertEquals("", Preferences.getToken(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
