/*
 * Loads one page of recommended courses, filtered by state, and returns them with a page count.
 * When offline, only onComplete runs. When online, state and page are sent through HttpUtil.get.
 * Both results live inside the reply's "data" object: "page_num" gives the count, and a nested
 * "data" value holds the items that Gson turns into ClassBean objects. Any org.json failure is
 * reported through onError.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.RecommendModel;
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
 * Loads one page of recommended ClassBean items together with a page count for RecommendModel.
 */
public class RecommendClassRepository implements RecommendModel {
    /**
     * state goes out under the "state" key as text; for example, 2 becomes "2", sent next to page.
     */
    @Override
    public void loadRecommendClasses(final PagedResultCallback<List<ClassBean>> callback, int state, int page) {
        Context mContext = MyApplication.getAppContext();
        // Offline, no request is made and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)){
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("state", state + "");
        params.put("page", page + "");

        HttpUtil.get(mContext, ApiUrls.recommendClassesUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Errors are forwarded as received.
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // page_num is read from inside "data" and becomes the second argument of
                    // onSuccess.
                    int last_page = new org.json.JSONObject(response).getJSONObject("data").getInt("page_num");
                    // The anonymous TypeToken keeps List<ClassBean> at runtime. A raw List type
                    // would make Gson build generic maps instead of ClassBean objects.
                    List<ClassBean> products = new Gson().fromJson(new org.json.JSONObject(response).getJSONObject("data").getString("data"),
                            new TypeToken<List<ClassBean>>() {
                            }.getType());
                    // Both values came from the same reply text. If either key was missing, the
                    // catch ran instead, so this line never receives a partial result.
                    callback.onSuccess(products,last_page);

                } catch (org.json.JSONException e) {
                    // ErrorHelper gives parse failures the same string form as transport errors.
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
