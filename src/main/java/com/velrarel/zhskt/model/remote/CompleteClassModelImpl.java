/*
 * Loads one page of finished courses and reports it together with the server's total, for callers
 * that page through results. A connectivity check comes first; when offline, the method sends
 * nothing and calls only onComplete. When online, HttpUtil.get carries the page number. The
 * ResponseCallback parses the reply with org.json, and Gson then builds the ClassBean list. Each
 * JSON failure becomes an onError message, so the caller receives either a page with its total or
 * an error string.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.CompleteClassModel;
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
 * 加载课程
 */
public class CompleteClassModelImpl implements CompleteClassModel {
    /**
     * Loads one page from ApiUrls.myFinishCourseUrl; onSuccess gets that page's ClassBean list
     * together with the "total" value.
     */
    @Override
    public void loadCompleteClasses(final PagedResultCallback<List<ClassBean>> callback, int page) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // page is sent as decimal text, so 2 goes out as "2".
        params.put("page", "" + page);
        HttpUtil.get(context, ApiUrls.myFinishCourseUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // A reply without a "data" object throws here, before total or list is read.
                    org.json.JSONObject data = json.getJSONObject("data");
                    // total is read first. If reading it or the list throws org.json.JSONException, onSuccess is
                    // skipped and onError runs instead.
                    int total = data.getInt("total");

                    // The list is kept as text so that Gson, not org.json, builds the ClassBean
                    // objects.
                    String list = data.getString("list");
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the element type for Gson at runtime.
                    List<ClassBean> classes = gson.fromJson(list, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    // total is passed on exactly as read; it is never compared with the size of
                    // the list.
                    callback.onSuccess(classes, total);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                // Transport errors bypass parsing and reach the caller unchanged.
                callback.onError(response);
            }
        });
    }
}
