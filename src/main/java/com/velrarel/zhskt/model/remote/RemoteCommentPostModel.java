/*
 * Posts a comment for one class to ApiUrls.publishCommentUrl, sending the text as content and the
 * class id as cid. The response's message string is passed to onSuccess. Offline, nothing is sent
 * and only onComplete is called.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.model.CommentPostModel;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteCommentPostModel implements CommentPostModel {

    @Override
    public void postComment(final ResultCallback<String> callback, int classId, String content) {

        Context context = MyApplication.getAppContext();

        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // content is put into the map as given, while the id becomes a decimal string; for
        // example, classId 15 is sent as "15".
        params.put("content", content);
        params.put("cid", ""+classId);
        // This request goes through HttpUtil.post, while every other model here uses HttpUtil.get.
        HttpUtil.post(context, ApiUrls.publishCommentUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The caller receives the server's message text itself; no bean is built from
                    // the response.
                    callback.onSuccess(new org.json.JSONObject(result).getString("message"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
