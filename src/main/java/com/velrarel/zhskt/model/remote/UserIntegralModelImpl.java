/*
 * Requests the user's integral figures and returns them as a UserIntegralBean. old_price,
 * coupon_minus and is_switch are sent as GET parameters to the integral check URL, and Gson maps
 * the data field of the reply. When offline only onComplete is called; JSON errors and transport
 * failures both go to onError. The call shape, from connectivity check to Gson mapping, matches
 * the other remote models.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.UserIntegralModel;
import com.velrarel.zhskt.model.entity.UserIntegralBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户积分
 */
public class UserIntegralModelImpl implements UserIntegralModel {
    @Override
    public void loadUserIntegral(final ResultCallback<UserIntegralBean> callback, String old_price, String coupon_minus, int is_switch) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The two price values arrive as strings and are sent as given, for example old_price
        // 99.00 and coupon_minus 10.00; a null String is sent as the text null.
        params.put("old_price", ""+old_price);
        params.put("coupon_minus", ""+coupon_minus);
        // is_switch is an int and becomes its decimal text, so 0 is sent as 0.
        params.put("is_switch", ""+is_switch);
        HttpUtil.get(context, ApiUrls.checkIntegralUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String json = jsonObject.getString("data");
                    Gson gson = new Gson();
                    callback.onSuccess(gson.fromJson(json, UserIntegralBean.class));
                } catch (org.json.JSONException e) {
                    // Parse failures are converted to a message instead of being propagated, so
                    // the caller receives ErrorHelper's text rather than the JSONException itself.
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
