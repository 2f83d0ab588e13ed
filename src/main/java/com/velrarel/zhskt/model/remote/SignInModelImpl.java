/*
 * Performs a sign-in request and returns the server's reply as a SignInBean. The method checks
 * connectivity, sends a GET with an empty parameter map to the sign URL, and maps the data field
 * of the reply with Gson. When offline only onComplete is called.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.SignInModel;
import com.velrarel.zhskt.model.entity.SignInBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通签到
 */
public class SignInModelImpl implements SignInModel {
    @Override
    public void signIn(final ResultCallback<SignInBean> callback) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        // The map is empty but is still passed, because HttpUtil.get takes a parameter map on
        // every call.
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.signUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    // getString returns the data value as JSON text even when it is an object, and
                    // Gson then parses that text; a missing data key throws JSONException.
                    String json = jsonObject.getString("data");
                    Gson gson = new Gson();
                    callback.onSuccess(gson.fromJson(json, SignInBean.class));
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                // Transport failures are forwarded unchanged, so the callback sees the same string
                // that HttpUtil produced.
                callback.onError(response);
            }
        });
    }
}
