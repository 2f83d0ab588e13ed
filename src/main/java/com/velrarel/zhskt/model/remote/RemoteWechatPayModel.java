/*
 * Requests a payment order for an orderSn with a GET to ApiUrls.unifiedOrderUrl, fixing pay_type
 * to "4". The response's data object becomes a WechatPayOrderBean: Gson fills the bean first, then
 * the package value is read on its own and set on the bean before onSuccess. Offline, only
 * onComplete is called, and JSON errors go through ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.WechatPayModel;
import com.velrarel.zhskt.model.entity.WechatPayOrderBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteWechatPayModel implements WechatPayModel {

    @Override
    public void createWechatOrder(final ResultCallback<WechatPayOrderBean> callback, String orderSn) {

        Context context = MyApplication.getAppContext();

        // Without a connection, nothing is requested, and the caller receives onComplete with no
        // bean or error.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // orderSn is sent unchanged under order_sn, with no formatting applied.
        params.put("order_sn", orderSn);
        // pay_type is the same constant on every call, and callers have no way to choose it.
        params.put("pay_type", "4");
        HttpUtil.get(context, ApiUrls.unifiedOrderUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Gson maps data before package is read. A response with data but no package
                    // key therefore throws after the bean is built, and the caller gets onError
                    // rather than a bean missing its package value.
                    String data = new org.json.JSONObject(response).getString("data");
                    Gson gson = new Gson();
                    WechatPayOrderBean wechatPayOrderVO = gson.fromJson(data, WechatPayOrderBean.class);
                    // "package" cannot be a Java field name, so it is copied over separately
                    String packageValue = new org.json.JSONObject(response).getJSONObject("data").getString("package");
                    // The bean handed to onSuccess always carries the package value set here,
                    // since any failure to read it ends in the catch block instead.
                    wechatPayOrderVO.setPackageValue(packageValue);
                    callback.onSuccess(wechatPayOrderVO);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
