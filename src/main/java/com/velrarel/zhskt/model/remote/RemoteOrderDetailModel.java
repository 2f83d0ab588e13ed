/*
 * Fetches one order from ApiUrls.myOrderDetailUrl, passing the id as a decimal string. The
 * response's data field is handed to Gson to build the OrderBean for the callback. Without a
 * connection, only onComplete is called. Transport errors pass through unchanged, and JSON errors
 * are turned into messages by ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.OrderDetailModel;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one order's detail with a GET request keyed by the order's id.
 */
public class RemoteOrderDetailModel implements OrderDetailModel {

    @Override
    public void loadOrder(final ResultCallback<OrderBean> callback, int orderId) {

        Context context = MyApplication.getAppContext();

        // Offline, the callback gets onComplete alone, and neither onSuccess nor onError follows.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The order id goes out under the key id; for example, orderId 42 is sent as "42".
        params.put("id", ""+orderId);
        HttpUtil.get(context, ApiUrls.myOrderDetailUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A response without data throws JSONException here, and the call ends in
                    // onError instead of onSuccess.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    OrderBean order = gson.fromJson(data, OrderBean.class);
                    callback.onSuccess(order);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
