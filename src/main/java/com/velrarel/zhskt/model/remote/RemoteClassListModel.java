/*
 * Runs a class search as a GET to ApiUrls.searchCourseUrl, sending only the filters the caller
 * supplied plus page and size. It then reads data.list with Gson and hands data.last_page to the
 * PagedResultCallback as the page count. Offline, the request is skipped and only onComplete is
 * called. JSON errors become messages via ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.ClassListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteClassListModel implements ClassListModel {

    @Override
    public void loadClasses(final PagedResultCallback<List<ClassBean>> callback,
                            String keywords,
                            String category,
                            String sort,
                            int page, int size) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // keywords and category are sent whenever they are non-null, even if empty. sort is added
        // only when TextUtils.isEmpty is false, so a sort of "" is left out while a keywords of ""
        // still goes out as an empty value.
        if (keywords != null) {
            params.put("keywords", keywords);
        }
        if (category != null) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        // page and size become decimal strings by concatenation; for example, page 2 and size 10
        // are sent as "2" and "10".
        params.put("page", "" + page);
        params.put("size", ""+size);
        HttpUtil.get(context, ApiUrls.searchCourseUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String list = new org.json.JSONObject(response)
                            .getJSONObject("data")
                            .getString("list");
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the List<ClassBean> element type that
                    // erasure would otherwise drop, so Gson builds ClassBean items rather than
                    // generic maps.
                    Type listType = new TypeToken<List<ClassBean>>() {}.getType();
                    List<ClassBean> classBeanList = gson.fromJson(list, listType);
                    // last_page is read from a second parse of the same response. If it is absent,
                    // JSONException is thrown before onSuccess, so no list is delivered even
                    // though it was already parsed.
                    int lastPage = new org.json.JSONObject(response).getJSONObject("data").getInt("last_page");
                    callback.onSuccess(classBeanList, lastPage);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
