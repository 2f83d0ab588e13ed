/*
 * Requests a text-message code for one phone number through a GET and returns the reply's
 * top-level "data" as text. The steps run in order: network check, HttpUtil.get, then JSON parsing
 * in the callback. A reply that is not JSON, or has no "data" key, throws org.json.JSONException,
 * which ErrorHelper turns into onError text. Each call builds its own parameter map, so requests
 * for different numbers share no state.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.CodeRequestModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks ApiUrls.sendCodeUrl to text a verification code to the phone number.
 */
public class CodeRequestRepository implements CodeRequestModel {

    @Override
    public void sendCode(final ResultCallback<String> callback, String phone) {
        Context mContext = MyApplication.getAppContext();
        // Offline, no request is sent and only onComplete runs, so the caller gets neither
        // onSuccess nor onError.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The number is sent exactly as given, with no format check here.
        params.put("phone", phone);
        HttpUtil.get(mContext, ApiUrls.sendCodeUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body such as {"data":"ok"} yields "ok"; a number under "data" is turned
                    // into its text by getString.
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // The caller receives the result of getString("data") as its String.
                    callback.onSuccess(json.getString("data"));
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String error) {
                // The request's error text reaches the caller unchanged.
                callback.onError(error);
            }
        });
    }
}
