/*
 * Requests one page of course packages and returns it with the server's last page number, so
 * callers can tell when paging ends. The network check comes first; when offline, only onComplete
 * runs. When online, page, size and sort are sent as text through HttpUtil.get. The reply text is
 * then parsed twice with org.json: once to hand Gson the "list" text and once to read "last_page".
 * Any JSONException becomes an onError string.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.PackageListModel;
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
 * Loads one page of ClassBean packages for PackageListModel, sized and sorted by the caller.
 */
public class PackageListRepository implements PackageListModel {

    @Override
    public void loadPackages(final PagedResultCallback<List<ClassBean>> callback, int page, int size, String sort) {
        Context mContext = MyApplication.getAppContext();
        // Offline, no request is made and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // page is sent as given, so 3 becomes "3"; it is never compared with last_page.
        params.put("page", page + "");
        // size is sent as given. The page length is decided by the caller, not here.
        params.put("size", size + "");
        // Appending "" turns a null sort into the text "null", so the sort key is always present.
        params.put("sort", sort + "");

        HttpUtil.get(mContext, ApiUrls.packageListUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Transport errors skip parsing and are passed on unchanged.
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The list is built from "list" inside "data" before last_page is read. If
                    // reading last_page throws, onError runs instead and that list is not delivered.
                    List<ClassBean> products = new Gson().fromJson(new org.json.JSONObject(response).getJSONObject("data").getString("list"),
                            new TypeToken<List<ClassBean>>() {
                            }.getType());
                    // The response text is parsed a second time here instead of reusing the first
                    // JSONObject. Both parses read the same string, so they see the same "data".
                    int last_page = new org.json.JSONObject(response).getJSONObject("data").getInt("last_page");
                    // last_page fills the second slot of the paged onSuccess, beside the list of
                    // products.
                    callback.onSuccess(products,last_page);

                } catch (org.json.JSONException e) {
                    // ErrorHelper turns the exception into the string form onError takes.
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
