/*
 * A small stand-in for okhttputils (com.zhy.http.okhttp), written for this app: GET requests on one
 * shared OkHttpClient.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Static here, unlike okhttputils, which reaches the client through
     * OkHttpUtils.getInstance().getOkHttpClient().
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
