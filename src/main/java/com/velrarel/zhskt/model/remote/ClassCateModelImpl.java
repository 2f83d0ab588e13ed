/*
 * Fetches the list of course categories from the server and hands it to a ResultCallback.
 * loadClassCategories first checks connectivity, then sends a GET with no parameters. The data
 * field of the response body is read as JSON text, and Gson turns it into a List of ClassCateBean.
 * The request ends in onComplete when offline, onSuccess with the list, or onError with a message.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.ClassCateModel;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载课程分类
 */
public class ClassCateModelImpl implements ClassCateModel {
    @Override
    public void loadClassCategories(final ResultCallback<List<ClassCateBean>> callback) {
        Context context = MyApplication.getAppContext();
        // When offline no request is made and only onComplete is called, so the caller gets
        // neither data nor an error.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.courseCategoryUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    String data = json.getString("data");
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the element type at run time; with a
                    // plain List.class, Gson would produce generic maps instead of ClassCateBean
                    // objects.
                    List<ClassCateBean> list = gson.fromJson(data, new TypeToken<List<ClassCateBean>>() {
                    }.getType());
                    callback.onSuccess(list);
                } catch (org.json.JSONException e) {
                    // A response that is not JSON, or that lacks a data key, is turned into a
                    // message by ErrorHelper rather than thrown.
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
