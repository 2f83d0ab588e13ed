/*
 * Adapts OkHttp's callbacks into onSuccess and onError, both run on the main thread through one
 * shared Handler. Each path first removes the call from HttpUtil.calls. A reply counts as success
 * only when its JSON has code 1, and then the raw body string is passed on; otherwise the server's
 * message is, while cancelled requests report nothing.
 */
package com.velrarel.zhskt.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrarel.zhskt.error.ErrorHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback implements Callback {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(String response);

    public abstract void onError(String errorMessage);

    @Override
    public void onFailure(Call call, IOException e) {
        HttpUtil.calls.remove(call);
        // A cancelled call shows up as an IOException whose message contains "Canceled" or "Socket
        // closed"; it is dropped so the user sees no error, while a null message still reports
        // one.
        if (e.getMessage() == null ||
                (!e.getMessage().contains("Canceled") && !e.getMessage().contains("Socket closed"))) {
            final String errorMessage = ErrorHelper.toErrorMessage(e);
            mainHandler.post(() -> onError(errorMessage));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            HttpUtil.calls.remove(call);
            // string() reads the whole body and closes it, so the body cannot be read a second
            // time.
            final String body = response.body().string();
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            final String message = json.getString("message");
            if (code == 1) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(body);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(message);
                    }
                });
            }
        } catch (JSONException e) {
            // A body that is not JSON, or lacks an integer code or a message, ends up here and
            // reports a fixed message.
            e.printStackTrace();
            mainHandler.post(() -> onError("服务器连接异常"));
        }
    }
}
