/*
 * Requests a wap payment link for an existing order and passes the link text to the caller.
 * Offline, no request is sent and only onComplete runs. The reply must hold an object at "data"
 * with a "url" inside; otherwise org.json.JSONException is thrown and reported through onError
 * with ErrorHelper's text. Errors reported by HttpUtil pass through onError unchanged.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.AlipayModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts order_sn to ApiUrls.alipayWapUrl and passes the "url" value under "data" to onSuccess.
 */
public class AlipayModelImpl implements AlipayModel {
    @Override
    public void loadAlipayWap(final ResultCallback<String> callback, String orderSn) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // orderSn is put as given. Unlike the values in the other models, it is not prefixed with
        // "".
        params.put("order_sn", orderSn);
        HttpUtil.post(context, ApiUrls.alipayWapUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    org.json.JSONObject data = json.getJSONObject("data");
                    // The link is passed on as plain text; this class neither opens nor checks it.
                    String dataStr = data.getString("url");
                    callback.onSuccess(dataStr);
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
