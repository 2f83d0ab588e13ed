/*
 * Loads one page of course comments and reports, alongside the list, the is_comment and size
 * integers from the same reply. The reply's "data" object must contain "list", "is_comment" and
 * "size". org.json pulls the list out as text and Gson turns it into CommentsBean objects.
 * Offline, only onComplete runs, and any org.json parse failure becomes onError through
 * ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.CommentListModel;
import com.velrarel.zhskt.model.entity.CommentsBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ArrayResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取课程评论列表
 */
public class CommentListModelImpl implements CommentListModel {

    /**
     * GET to ApiUrls.courseCommentUrl for one id and page; onSuccess gets the list plus two
     * numbers from "data".
     */
    @Override
    public void loadComments(final ArrayResultCallback<List<CommentsBean>> callback, int id, int page) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both ints become decimal text, so id 12 and page 2 go out as "12" and "2". page is sent
        // as given, with no bounds check.
        params.put("id", "" + id);
        params.put("page", "" + page);
        HttpUtil.get(context, ApiUrls.courseCommentUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // An array under "list" comes back from getString as its JSON text, for
                    // example [] for an empty page, which Gson turns into an empty list.
                    String data = json.getJSONObject("data").getString("list");
                    Gson gson = new Gson();
                    // The TypeToken subclass carries List<CommentsBean> to Gson at runtime;
                    // List.class alone would yield maps.
                    List<CommentsBean> list = gson.fromJson(data, new TypeToken<List<CommentsBean>>() {}.getType());
                    // is_comment is passed on second and size as the third value. All three
                    // reads happen before onSuccess, so if any of them throws org.json.JSONException only
                    // onError runs.
                    int isComment = json.getJSONObject("data").getInt("is_comment");
                    // "data" is looked up again for each value; getInt also accepts a numeric
                    // string such as "5".
                    int size = json.getJSONObject("data").getInt("size");
                    callback.onSuccess(list, isComment, size);
                } catch (org.json.JSONException e) {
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
