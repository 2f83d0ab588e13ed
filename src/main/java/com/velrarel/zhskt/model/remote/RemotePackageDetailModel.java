/*
 * Fetches one package's detail from ApiUrls.packageDetailUrl, with the package id as the only
 * parameter. The response's data field is mapped to a PackageDetailBean with Gson. Without a
 * connection, only onComplete is called. Transport errors are forwarded as strings, and JSON
 * errors pass through ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.PackageDetailModel;
import com.velrarel.zhskt.model.entity.PackageDetailBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemotePackageDetailModel implements PackageDetailModel {

    @Override
    public void loadPackageDetail(final ResultCallback<PackageDetailBean> callback, int packageId) {

        Context context = MyApplication.getAppContext();

        // Offline, the request is skipped entirely, so the callback receives onComplete and no
        // result or error.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The id is sent under the key id as a decimal string; for example, packageId 3 goes out
        // as "3".
        params.put("id", ""+packageId);
        HttpUtil.get(context, ApiUrls.packageDetailUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // If the response has no data key, getString throws JSONException, and the
                    // catch below turns it into an onError message.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    PackageDetailBean packageDetailBean = gson.fromJson(data, PackageDetailBean.class);
                    callback.onSuccess(packageDetailBean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
