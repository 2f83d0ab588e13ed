/*
 * Fetches the AboutBean with a parameterless GET to ApiUrls.linkOurUrl. It unwraps the response's
 * data field with org.json and maps that field with Gson. Without a network connection, only
 * onComplete is called. Transport errors are forwarded as strings, and JSON errors are turned into
 * messages by ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.AboutModel;
import com.velrarel.zhskt.model.entity.AboutBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteAboutModel implements AboutModel {

    @Override
    public void loadAbout(final ResultCallback<AboutBean> callback) {

        Context context = MyApplication.getAppContext();

        // With no connection, the request is skipped, and neither onSuccess nor onError fires; the
        // caller only sees onComplete.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.linkOurUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A response without a data key makes getString throw JSONException, which the
                    // catch below reports through onError instead of onSuccess.
                    String data = new org.json.JSONObject(result).getString("data");
                    Gson gson = new Gson();
                    AboutBean aboutBean = gson.fromJson(data, AboutBean.class);
                    callback.onSuccess(aboutBean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
