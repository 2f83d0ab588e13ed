/*
 * Loads one page of live classes of a given type and returns them with the last page number. The
 * method checks connectivity first and calls only onComplete when offline. When online, type and
 * page go out through HttpUtil.get. The reply's "data" object supplies both the "list" text, which
 * Gson turns into ClassBean objects, and "last_page". The reply is parsed with org.json only once.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.LiveListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of lives from ApiUrls.liveListUrl, with its last_page.
 */
public class RemoteLiveListModel implements LiveListModel {

    @Override
    public void loadLives(final PagedResultCallback<List<ClassBean>> callback, int type, int page) {
        Context context = MyApplication.getAppContext();
        // Offline, no request is made and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("page", "" + page);
        HttpUtil.get(context, ApiUrls.liveListUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Transport errors are forwarded unchanged.
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The "data" object is parsed once and reused for both reads below.
                    org.json.JSONObject data = new org.json.JSONObject(response).getJSONObject("data");
                    List<ClassBean> lives = new Gson().fromJson(data.getString("list"),
                            new TypeToken<List<ClassBean>>() {
                            }.getType());
                    // getInt runs while the arguments are being built. If last_page is missing,
                    // the catch fires and onSuccess is skipped, even though the list was already
                    // built.
                    callback.onSuccess(lives, data.getInt("last_page"));
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
