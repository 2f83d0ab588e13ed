/*
 * A small stand-in for okhttputils (com.zhy.http.okhttp.callback), written for this app: the callback
 * of a RequestCall - parse on the network thread, results and progress on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** response is null when the request failed before an answer came. */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A text for the user: "HTTP <code> <message>" for an unsuccessful answer, else the exception's message. */
    public String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "HTTP " + response.code() + (response.message().isEmpty() ? "" : " " + response.message());
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
