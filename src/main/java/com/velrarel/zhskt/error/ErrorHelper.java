package com.velrarel.zhskt.error;

import android.app.Activity;

import com.c.a.f;
import com.google.gson.JsonParseException;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.ui.activity.LoginActivity;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.parkingwang.android.e;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.a.b;

import retrofit2.HttpException;

final public class ErrorHelper {
    /**
     * Branch order matters. NumberFormatException, NullPointerException, JsonParseException and
     * HttpException are all RuntimeExceptions, so they must be tested before the RuntimeException
     * branch. Otherwise they would get error_runtime. A null throwable fails at printStackTrace.
     */
    public static String toErrorMessage(Throwable throwable) {
        throwable.printStackTrace();
        f.b("ErrorMsg:" + throwable.getMessage() + "e.type:" + throwable.getClass().getCanonicalName());
        String errorMsg;
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            errorMsg = e.a(R.string.error_time_out);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof b
                || throwable instanceof ParseException
                || throwable instanceof NumberFormatException
                || throwable instanceof NullPointerException) {
            errorMsg = e.a(R.string.error_parse);
        } else if (throwable instanceof UnknownHostException) {
            errorMsg = e.a(R.string.error_host);
        } else if (throwable instanceof HttpException) {
            errorMsg = e.a(R.string.error_server);
        } else if (throwable instanceof RuntimeException) {
            errorMsg = e.a(R.string.error_runtime);
        } else {
            errorMsg = e.a(R.string.unknown_error);
        }
        return errorMsg;
    }

    public static void handleLogout(Activity mActivity, int code, String message) {
        com.parkingwang.android.f.a(message);
        // Only codes 200 and 201 clear the stored token, log out and open LoginActivity. Every
        // other code only passes the message on.
        if (code == 200 || code == 201) {
            // 退出登录, 跳转登录页面
            Preferences.setToken(mActivity, "");
            AccountManager.getInstance().logout();
            Navigator.startActivityWithAnim(mActivity, LoginActivity.class);
        }
    }
}
