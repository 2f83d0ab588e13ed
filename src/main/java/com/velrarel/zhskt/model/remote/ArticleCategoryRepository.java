/*
 * Fetches article categories with a GET and turns the "data" part of the reply into ClassCateBean
 * objects. The reply is parsed in two stages: org.json first pulls out "data" as text, then Gson
 * maps that text to the typed list. A fresh request and parameter map are built on every call.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.ArticleCategoryModel;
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
 * Loads the whole article category list in one request, with no paging.
 */
public class ArticleCategoryRepository implements ArticleCategoryModel {
    @Override
    public void loadArticleCategories(final ResultCallback<List<ClassCateBean>> callback) {
        // The context comes from MyApplication, so callers pass no Context.
        Context mContext = MyApplication.getAppContext();
        // Offline, no request is made and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        // The map stays empty, so the request carries no parameters.
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(mContext, ApiUrls.articleCategoryUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // getString("data") returns an array value as its JSON text, so a reply of
                // {"data":[]} hands Gson the text [] and yields an empty list. A missing "data"
                // key, or a reply that is not JSON, throws org.json.JSONException, and onSuccess
                // is skipped.
                try {
                    // The anonymous TypeToken keeps the element type List<ClassCateBean>. Without
                    // it, Gson would return generic maps rather than ClassCateBean objects.
                    List<ClassCateBean> categories = new Gson().fromJson(new org.json.JSONObject(response).getString("data"),
                            new TypeToken<List<ClassCateBean>>() {
                            }.getType());

                    // A new Gson instance is built for each response, so nothing carries over
                    // between calls.
                    callback.onSuccess(categories);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String error) {
                // Errors are forwarded as received.
                callback.onError(error);
            }
        });
    }
}
