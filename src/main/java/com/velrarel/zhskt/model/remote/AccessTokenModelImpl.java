/*
 * Fetches a live-session access token: it checks the network, posts the id, then parses the JSON
 * reply in the callback. Offline, only onComplete runs and no request is made. A reply that is not
 * JSON, has no object at "data" or has no "access_token" becomes onError with ErrorHelper's text.
 * Failures reported by HttpUtil arrive in the ResponseCallback's onError and are forwarded
 * unchanged.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.AccessTokenModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the live id to ApiUrls.accessTokenUrl. The result is the "access_token" value under "data".
 */
public class AccessTokenModelImpl implements AccessTokenModel {
    @Override
    public void loadAccessToken(final ResultCallback<String> callback, int liveId) {
        // The context comes from MyApplication, so callers pass no Context to this model.
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The int id is sent as decimal text, so 42 goes out as "42".
        params.put("id", "" + liveId);
        HttpUtil.post(context, ApiUrls.accessTokenUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    org.json.JSONObject data = json.getJSONObject("data");
                    // getString throws org.json.JSONException when the key is missing; that goes
                    // to onError below, so onSuccess is never called with a missing token.
                    String access_token = data.getString("access_token");
                    callback.onSuccess(access_token);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                callback.onError(response);
            }
        });
    }


}
