/*
 * Loads user data from the user index URL and returns it as a UserPrefBean. The method checks
 * connectivity, sends a GET with no parameters, and maps the data field of the response onto the
 * bean with Gson. Offline requests and failures are reported in the same way as in the other
 * remote models.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.UserPrefModel;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class UserPrefModelImpl implements UserPrefModel {
    @Override
    public void loadUserPrefs(final ResultCallback<UserPrefBean> callback) {
        Context context = MyApplication.getAppContext();
        // When offline the method returns after onComplete alone, with no onSuccess or onError, so
        // in that case onComplete is the only signal that the request has ended.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.userIndexUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    // getString yields the data value as JSON text whatever its JSON type; a
                    // missing key raises a JSONException, which is caught below.
                    String json = jsonObject.getString("data");
                    Gson gson = new Gson();
                    callback.onSuccess(gson.fromJson(json, UserPrefBean.class));
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                // Errors from the request are passed to the caller unchanged.
                callback.onError(response);
            }
        });
    }
}
