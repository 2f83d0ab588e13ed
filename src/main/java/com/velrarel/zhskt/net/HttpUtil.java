/*
 * Sends GET and POST requests through one lazily created OkHttpClient with 60-second timeouts.
 * Both request paths add the app version, stored token and client system to the caller's parameter
 * map, tag the request with the current screen or an explicit tag, enqueue it with a
 * ResponseCallback and record the call in calls. ResponseCallback delivers results and removes
 * finished calls, so calls tracks the requests still in flight.
 */
package com.velrarel.zhskt.net;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.velrarel.zhskt.util.Preferences;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {
    private static OkHttpClient client;
    /**
     * Every enqueued call is added here, and ResponseCallback removes it on success or failure.
     * OkHttp's threads remove calls while the screens walk the list to cancel them.
     */
    public static final List<Call> calls = new CopyOnWriteArrayList<>();
    /**
     * The screen whose calls are made now, set as each screen is created or resumed. A request
     * without a tag of its own is tagged with it, so that a screen cancels only its own calls.
     */
    public static Object screen;

    private static OkHttpClient buildClient() {
        // Creation happens under the class lock with a second null check, so concurrent first
        // callers still end up sharing one client.
        synchronized (HttpUtil.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
            }
            return client;
        }
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            return buildClient();
        }
        return client;
    }

    public static Call get(Context context, String url, Map<String, String> params, ResponseCallback callback) {
        return get(context, url, params, null, callback);
    }

    public static Call get(Context context, String url, Map<String, String> params, Object tag, ResponseCallback callback) {
        callback.setContext(context);
        // These puts change the caller's own map and overwrite any entries the caller gave under
        // the same keys.
        params.put("v", "2.0");
        params.put("jwt_token", Preferences.getToken(context));
        params.put("clientSystem", "Android");
        StringBuilder requestUrl = new StringBuilder(url);
        requestUrl.append("?").append(buildQuery(context, params));
        // A later tag(tag) replaces the screen tag, so an explicit tag wins and the call is no
        // longer grouped with the screen.
        Request.Builder request = new Request.Builder().url(requestUrl.toString()).tag(screen);
        if (tag != null) {
            request.tag(tag);
        }
        Request build = request.build();
        Call call = getClient().newCall(build);
        call.enqueue(callback);
        // Returning the Call lets the caller cancel this one request.
        track(call);
        return call;
    }

    private static void track(Call call) {
        Logger.d(call.toString() + "------请求总数---" + calls.size());
        calls.add(call);
    }

    public static Call post(Context context, String url, Map<String, String> params, ResponseCallback callback) {
        return post(context, url, params, null, callback);
    }

    public static Call post(Context context, String url, Map<String, String> params, Object tag, ResponseCallback callback) {
        callback.setContext(context);
        params.put("v", "2.0");
        params.put("jwt_token", Preferences.getToken(context));
        params.put("clientSystem", "Android");
        Request.Builder request = new Request.Builder().url(url).tag(screen);
        if (tag != null) {
            request.tag(tag);
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // Each map entry becomes one form field, and FormBody sends them URL-encoded as a
                // form body.
                body.add(key, params.get(key));
            }
        }
        request.post(body.build());
        Request build = request.build();
        Call call = getClient().newCall(build);
        call.enqueue(callback);
        track(call);
        return call;
    }

    private static String buildQuery(Context context, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        StringBuilder postData = new StringBuilder();
        try {
            // Each pair is URL-encoded and followed by '&', so {a: "1 2"} yields "a=1+2&" and the
            // request URL ends in "?a=1+2&".
            for (Map.Entry<String, String> param : params.entrySet()) {
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                postData.append('&');
            }
        } catch (Exception e) {
            Log.e("okhttp", e.toString());
        }
        return postData.toString();
    }
}
