/*
 * Builds the query for one page of a category's articles, sends it with HttpUtil.get and passes
 * the parsed list to a PagedResultCallback along with the "total" value from the response. The
 * filter fields are added only when non-empty. Offline calls end with onComplete and send no
 * request.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.MessageListModel;
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of articles of a category, with optional time, heat and keyword filters.
 */
public class MessageListRepository implements MessageListModel {
    @Override
    public void loadMessages(final PagedResultCallback<List<MessageListBean>> callback,
                             int categoryId,
                             String timeType,
                             String heatType,
                             String keyword,
                             int page) {
        Context mContext = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId + "");
        // TextUtils.isEmpty is true for both null and "", so either value leaves a filter out. For
        // example, a non-empty timeType with null heatType and keyword sends only id, time_type
        // and page.
        if (!TextUtils.isEmpty(timeType)) params.put("time_type", timeType);
        if (!TextUtils.isEmpty(heatType)) params.put("heat_type", heatType);
        if (!TextUtils.isEmpty(keyword)) params.put("key_word", keyword);
        // The page is always sent as its decimal text, so page 3 becomes page=3.
        params.put("page", page + "");

        HttpUtil.get(mContext, ApiUrls.articlesUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The second argument passed to onSuccess is getInt("total") read inside "data".
                    int last_page = new org.json.JSONObject(response).getJSONObject("data").getInt("total");
                    // The response text is parsed a second time here. "list" is read as JSON text,
                    // and the TypeToken gives Gson the generic List<MessageListBean> type, which a
                    // plain class literal cannot carry.
                    List<MessageListBean> products = new Gson().fromJson(new org.json.JSONObject(response).getJSONObject("data").getString("list"),
                            new TypeToken<List<MessageListBean>>() {
                            }.getType());
                    callback.onSuccess(products, last_page);

                } catch (org.json.JSONException e) {
                    // A missing data, total or list key, or a total that cannot be read as a
                    // number, throws JSONException and ends in onError instead of onSuccess.
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
