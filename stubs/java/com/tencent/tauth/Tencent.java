/*
 * A small stand-in for the QQ SDK (com.tencent.tauth), written for this app: it stands for the QQ
 * app, which takes every share. It keeps what was shared (title, target url, image url) and
 * answers the listener's onComplete with it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    private final List<JSONObject> shared = new ArrayList<>();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // appId and context are ignored here, and each call gives a new instance, unlike the QQ
        // SDK, whose instance is bound to that app id.
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /** The share is answered at once, so no QQ activity result comes back. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void share(Bundle params, IUiListener listener) {
        JSONObject kept = new JSONObject();
        try {
            for (String key : new String[]{"title", "targetUrl", "imageUrl"}) {
                kept.put(key, JSONObject.wrap(params.get(key)));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), String.valueOf(params)));
            return;
        }
        shared.add(kept);
        listener.onComplete(kept);
    }
}
