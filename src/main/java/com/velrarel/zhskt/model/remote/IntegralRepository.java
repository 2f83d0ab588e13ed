/*
 * Fetches one page of integral records of a given type and delivers the parsed IntegralBean to a
 * ResultCallback. When offline it ends with onComplete only. Otherwise the ResponseCallback
 * unwraps the response's "data" member or forwards the error text.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.IntegralListModel;
import com.velrarel.zhskt.model.entity.IntegralBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class IntegralRepository implements IntegralListModel {

    @Override
    public void loadIntegrals(final ResultCallback<IntegralBean> callback, int page,int type) {
        Context mContext = MyApplication.getAppContext();
        // With no connection neither onSuccess nor onError is called, so callers must treat
        // onComplete as the end of this request.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ints go out as decimal text, so page 2 and type 1 send page=2 and type=1.
        params.put("page", page + "");
        params.put("type", type + "");
        HttpUtil.get(mContext, ApiUrls.integralListUrl, params, new ResponseCallback()
        {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // getString yields a nested object as its JSON text for Gson to parse, and a
                    // missing "data" key throws JSONException, which ends in onError.
                    String data = json.getString("data");
                    IntegralBean integralBean=new Gson().fromJson(data,IntegralBean.class);
                    callback.onSuccess(integralBean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }
}
