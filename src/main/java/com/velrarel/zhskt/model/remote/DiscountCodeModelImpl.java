/*
 * Checks a discount code against the server for a given order and returns the server's reply as a
 * DiscountCodeBean. All five inputs are flattened to strings and sent as GET parameters to the
 * code check URL, and Gson then maps the data field of the response. As in the sibling models,
 * being offline yields only onComplete, and parse or transport failures become onError messages.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.DiscountCodeModel;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验优惠码
 */
public class DiscountCodeModelImpl implements DiscountCodeModel {
    @Override
    public void loadDiscountCode(final ResultCallback<DiscountCodeBean> callback, String order_type, int is_switch, int item_id, String coupon_code, String price) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The empty-string prefix converts each argument to text. For a String argument that is
        // null, Java concatenation yields the literal text null, so the parameter is still present
        // rather than omitted.
        params.put("order_type", ""+order_type);
        // is_switch and item_id are ints, so for example is_switch 1 and item_id 204 are sent as 1
        // and 204.
        params.put("is_switch", ""+is_switch);
        params.put("item_id", ""+item_id);
        params.put("coupon_code", ""+coupon_code);
        params.put("price", ""+price);
        HttpUtil.get(context, ApiUrls.checkCodeUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String json = jsonObject.getString("data");
                    Gson gson = new Gson();
                    // Gson maps the data text straight onto DiscountCodeBean; fields that are
                    // absent from the JSON are left unset by Gson.
                    callback.onSuccess(gson.fromJson(json, DiscountCodeBean.class));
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
