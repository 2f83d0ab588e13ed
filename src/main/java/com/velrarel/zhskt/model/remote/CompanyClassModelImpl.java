/*
 * Loads a course detail identified by the pair cid and sid and returns it as a CompanyClassDetail.
 * The method checks connectivity and sends a GET to the agency course detail URL with both ids as
 * parameters. It then extracts the data field of the response and uses Gson to map that text onto
 * the bean. Being offline yields only onComplete, and failures become onError messages.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.CompanyClassModel;
import com.velrarel.zhskt.model.entity.CompanyClassDetail;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyClassModelImpl implements CompanyClassModel {
    @Override
    public void loadCompanyClassDetail(final ResultCallback<CompanyClassDetail> callback, int cid, int sid) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            // When offline, onComplete is the only call made on the callback, and the method
            // returns before any parameters are built.
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ids are sent as decimal text, so cid 3 and sid 7 leave the map holding cid to 3 and
        // sid to 7.
        params.put("cid", "" + cid);
        params.put("sid", "" + sid);
        HttpUtil.get(context, ApiUrls.agencyCourseDetailUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    callback.onSuccess(gson.fromJson(data, CompanyClassDetail.class));
                } catch (org.json.JSONException e) {
                    // A JSONException, for instance when data is absent, is reported through
                    // onError with the text from ErrorHelper instead of being thrown.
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
