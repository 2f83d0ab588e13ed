/*
 * Loads one page of orders from ApiUrls.myOrderListUrl, with the page number as the only
 * parameter. It reads data.count and data.list from the response and delivers the Gson-built
 * OrderBean list, together with that count, to the PagedResultCallback. Offline, only onComplete
 * is called, and JSON errors become messages via ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.OrderListModel;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteOrderListModel implements OrderListModel {

    @Override
    public void loadOrders(final PagedResultCallback<List<OrderBean>> callback, int page) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", ""+page);
        HttpUtil.get(context, ApiUrls.myOrderListUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The integer handed on as lastPage comes from data.count. If data or count is
                    // missing, JSONException jumps straight to onError before the list is read.
                    int lastPage = new org.json.JSONObject(result)
                            .getJSONObject("data")
                            .getInt("count");
                    // The response is parsed a second time to pull data.list out as raw JSON text
                    // for Gson.
                    String list = new org.json.JSONObject(result)
                            .getJSONObject("data")
                            .getString("list");
                    Gson gson = new Gson();
                    // TypeToken keeps the OrderBean element type through erasure, so the list Gson
                    // returns holds OrderBean objects.
                    Type listType = new TypeToken<List<OrderBean>>() {}.getType();
                    List<OrderBean> orderList = gson.fromJson(list, listType);
                    callback.onSuccess(orderList, lastPage);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
