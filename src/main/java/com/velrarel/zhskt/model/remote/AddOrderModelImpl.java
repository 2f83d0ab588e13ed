/*
 * Creates an order by posting the item and coupon choices, and returns the server's order number
 * to the caller. The flow is: network check, parameter map, HttpUtil.post, then JSON parsing in
 * the callback. Each call builds its own map and request. Offline, only onComplete runs. Any JSON
 * failure, including a missing "data" object or "order_sn", becomes onError with ErrorHelper's
 * message.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.AddOrderModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts an order to ApiUrls.addOrderUrl and returns the "order_sn" value under "data".
 */
public class AddOrderModelImpl implements AddOrderModel {
    @Override
    public void addOrder(final ResultCallback<String> callback, String couponCode, int item_id, int is_switch, String orderType) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // source is always "android".
        params.put("source", "android");
        // coupon_code is left out entirely when couponCode is null, rather than being sent as
        // "null".
        if (couponCode != null)
            params.put("coupon_code", "" + couponCode);
        // Integers go out as decimal text, so item_id 15 and is_switch 0 become "15" and "0".
        params.put("item_id", "" + item_id);
        params.put("is_switch", "" + is_switch);
        // orderType goes out unchanged, without the "" prefix used for the other values.
        params.put("order_type", orderType);
        HttpUtil.post(context, ApiUrls.addOrderUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    org.json.JSONObject data = json.getJSONObject("data");
                    // getString converts a numeric order_sn in the reply to its text, so the
                    // caller always receives a String.
                    String ordersn = data.getString("order_sn");
                    callback.onSuccess(ordersn);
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
