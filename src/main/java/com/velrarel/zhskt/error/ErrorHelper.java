/*
 * Maps a failure to a user-facing string resource by exception type, and handles server replies
 * that end the login session. toErrorMessage logs the stack trace and type before choosing a
 * message; handleLogout always shows the given message, then for codes 200 and 201 clears the
 * stored token, logs the account out and opens LoginActivity.
 */
package com.velrarel.zhskt.error;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonParseException;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.parkingwang.android.SwResource;
import com.parkingwang.android.SwToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

final public class ErrorHelper {
    public static String toErrorMessage(Throwable throwable) {
        throwable.printStackTrace();
        Logger.e("ErrorMsg:" + throwable.getMessage() + "e.type:" + throwable.getClass().getCanonicalName());
        String errorMsg;
        // Branch order matters: NullPointerException, NumberFormatException, JsonParseException
        // and HttpException are all RuntimeExceptions, so they must be tested before the generic
        // RuntimeException branch or they would get the runtime message.
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            errorMsg = SwResource.getString(R.string.error_time_out);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException
                || throwable instanceof NumberFormatException
                || throwable instanceof NullPointerException) {
            errorMsg = SwResource.getString(R.string.error_parse);
        } else if (throwable instanceof UnknownHostException) {
            errorMsg = SwResource.getString(R.string.error_host);
        } else if (throwable instanceof HttpException) {
            errorMsg = SwResource.getString(R.string.error_server);
        } else if (throwable instanceof RuntimeException) {
            errorMsg = SwResource.getString(R.string.error_runtime);
        } else {
            // Reached by checked exceptions not listed above, for example an IOException that is
            // not a timeout, refused connection or unknown host.
            errorMsg = SwResource.getString(R.string.unknown_error);
        }
        return errorMsg;
    }

    public static void handleLogout(Activity mActivity, int code, String message) {
        SwToast.showShort(message);
        // Any other code only shows the toast and leaves the session in place.
        if (code == 200 || code == 201) {
            // 退出登录, 跳转登录页面
            Preferences.setToken(mActivity, "");
            AccountManager.getInstance().logout();
            Navigator.startActivityWithAnim(mActivity, LoginActivity.class);
        }
    }
}
