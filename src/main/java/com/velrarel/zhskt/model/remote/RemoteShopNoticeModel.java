/*
 * Loads one ShopNoticeBean for a page and type with a GET to ApiUrls.userMessageUrl. The whole
 * data object of the response is mapped with Gson. Without a connection, only onComplete is
 * called. Transport errors are forwarded, and JSON errors become messages through ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.ShopNoticeModel;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteShopNoticeModel implements ShopNoticeModel {

    @Override
    public void loadShopNotices(final ResultCallback<ShopNoticeBean> callback,
                                int page, int type) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both page and type are sent as decimal strings; for example, page 1 and type 0 become
        // "1" and "0".
        params.put("page", ""+page);
        params.put("type", ""+type);
        HttpUtil.get(context, ApiUrls.userMessageUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The whole data object becomes one bean, and no separate page count is passed
                    // to the callback as the paged loaders do.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    ShopNoticeBean bean = gson.fromJson(data, ShopNoticeBean.class);
                    callback.onSuccess(bean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
