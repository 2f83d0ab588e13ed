/*
 * Fetches every agency course in one request and hands the result to a ResultCallback as ClassBean
 * objects. The method checks connectivity through NetworkUtil first. It then issues an HttpUtil
 * GET and parses the reply inside the anonymous ResponseCallback. org.json pulls out the "list"
 * text under "data", and Gson turns that text into typed objects. In the code shown, onComplete
 * runs only on the offline path, and online outcomes reach the caller through onSuccess or onError
 * alone.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.CompanyClassListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载机构课程
 */
public class CompanyClassListModelImpl implements CompanyClassListModel {
    /**
     * GET to ApiUrls.agencyCourseUrl with no parameters; the "list" under "data" becomes ClassBean
     * items.
     */
    @Override
    public void loadCompanyClasses(final ResultCallback<List<ClassBean>> callback) {
        Context context = MyApplication.getAppContext();
        // Offline, only onComplete is called.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        // No query parameters are needed, so the map stays empty, but HttpUtil.get still takes it.
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.agencyCourseUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object, which sends control to the catch below.
                    org.json.JSONObject data = json.getJSONObject("data");
                    // getString returns the array's JSON text, and Gson parses that text again
                    // below; the list is never walked with org.json.
                    String list = data.getString("list");
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps List<ClassBean> visible to Gson at
                    // runtime. With List.class the items would be maps, not ClassBean.
                    List<ClassBean> classes = gson.fromJson(list, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    callback.onSuccess(classes);
                } catch (org.json.JSONException e) {
                    // ErrorHelper turns the parse exception into a string. Parse failures and
                    // transport failures then both reach the caller through the same onError.
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                // Transport errors from HttpUtil skip parsing and are forwarded unchanged.
                callback.onError(response);
            }
        });
    }
}
