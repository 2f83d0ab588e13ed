/*
 * Likes a comment on a course by POSTing both ids, then passes the server's "message" text to the
 * caller. The network check runs first; if it fails, the call ends with onComplete and nothing is
 * sent. Otherwise HttpUtil.post delivers the reply to a ResponseCallback. That callback parses the
 * reply with org.json and forwards "message" through onSuccess, while transport errors go to
 * onError.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.LikeModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts comment_id and cid to ApiUrls.niceCommentUrl.
 */
public class LikeRepository implements LikeModel {

    /**
     * commentId is sent as comment_id and courseId as cid. The ResultCallback receives a plain
     * string, not a parsed entity.
     */
    @Override
    public void like(final ResultCallback<String> callback, int commentId, int courseId) {
        Context mContext = MyApplication.getAppContext();
        // Offline, nothing is posted and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ints go as decimal text, e.g. id 42 becomes "42".
        params.put("comment_id",commentId+"");
        params.put("cid",courseId+"");
        HttpUtil.post(mContext, ApiUrls.niceCommentUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The whole reply is parsed as one JSON object, so a body that is not an
                    // object throws JSONException.
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // This call passes on the result of getString("message"), not getString("data").
                    callback.onSuccess(json.getString("message"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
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
