/*
 * A small stand-in for okhttputils (com.zhy.http.okhttp.request), written for this app: runs a request
 * on the shared client and hands the outcome to a Callback on the main thread (the request id is
 * always 0).
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** A non-2xx answer is an error too; the response is closed once handled. */
    public <T> void execute(final com.zhy.http.okhttp.callback.Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(request, ID);
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code " + response.code());
                        main.post(() -> callback.onError(call, response, e, ID));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, ID);
                    main.post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, response, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }
}
