/*
 * Fetches one VipBean with a GET to ApiUrls.myCardUrl and maps the response's data field with
 * Gson. Without a connection, only onComplete is called. Transport errors are forwarded as
 * strings, and JSON errors are turned into messages by ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.VipModel;
import com.velrarel.zhskt.model.entity.VipBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteVipModel implements VipModel {

    @Override
    public void loadVip(final ResultCallback<VipBean> callback) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        // The map stays empty, so this method supplies no query values of its own.
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.myCardUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A response without data throws JSONException here, which ends in onError
                    // rather than onSuccess.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    VipBean vipInfo = gson.fromJson(data, VipBean.class);
                    callback.onSuccess(vipInfo);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
