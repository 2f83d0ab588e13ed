/*
 * Fetches a PayOrderInfoBean for one item and order type with a GET to ApiUrls.payOrderInfoUrl.
 * The response's data field is mapped with Gson. Without a connection, only onComplete is called.
 * Transport errors are forwarded unchanged, and JSON parsing errors are turned into messages by
 * ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.PayOrderInfoModel;
import com.velrarel.zhskt.model.entity.PayOrderInfoBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemotePayOrderInfoModel implements PayOrderInfoModel {

    @Override
    public void loadPayOrderInfo(final ResultCallback<PayOrderInfoBean> callback, int id, String orderType) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The interface names this argument itemId. It is sent as item_id in decimal; for example,
        // 7 becomes "7".
        params.put("item_id", ""+id);
        // orderType is sent under order_type exactly as the caller passes it.
        params.put("order_type", orderType);
        HttpUtil.get(context, ApiUrls.payOrderInfoUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A missing data key throws JSONException here, so the caller receives onError
                    // and never a bean.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    PayOrderInfoBean payOrderInfoBean = gson.fromJson(data, PayOrderInfoBean.class);
                    callback.onSuccess(payOrderInfoBean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
