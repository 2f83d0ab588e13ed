/*
 * Binds or unbinds a phone number with a verification code, choosing between two endpoints and
 * HTTP methods. Both branches send the same parameter map and handle the reply the same way: the
 * top-level "data" value goes to onSuccess as text, and a reply without it becomes onError through
 * ErrorHelper. Offline, no request is sent and only onComplete runs. The two anonymous callbacks
 * are duplicates, so a change to reply handling must be made in both.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.BindMobileModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends phone and code; bind picks both the endpoint and the HTTP method.
 */
public class BindMobileModelImpl implements BindMobileModel {
    @Override
    public void bindMobile(final ResultCallback<String> callback, String phone, String code, int bind) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // phone and code are sent exactly as given, with no format or emptiness check here.
        params.put("phone", phone);
        params.put("code", code);
        // Exactly 1 sends a GET to ApiUrls.bindMobileUrl. Every other value, including 0 and
        // negatives, sends a POST to ApiUrls.untyingMobileUrl with the same parameters.
        if (bind == 1) {
            HttpUtil.get(context, ApiUrls.bindMobileUrl, params, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(response);
                        // Unlike most models here, "data" is read at the top level and passed on
                        // as text without further parsing.
                        String data = json.getString("data");
                        callback.onSuccess(data);
                    } catch (org.json.JSONException e) {
                        callback.onError(ErrorHelper.toErrorMessage(e));
                    }
                }

                @Override
                public void onError(String response) {
                    callback.onError(response);
                }
            });

        } else {
            HttpUtil.post(context, ApiUrls.untyingMobileUrl, params, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(response);
                        // getString turns a non-string "data", such as an object, into its JSON
                        // text, so the caller always gets a String.
                        String data = json.getString("data");
                        callback.onSuccess(data);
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


}
