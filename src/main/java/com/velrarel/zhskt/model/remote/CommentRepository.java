package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.ProgressModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts comment_id and cid to ApiUrls.niceCommentUrl; the name reportProgress comes from the
 * ProgressModel interface.
 */
public class CommentRepository implements ProgressModel {

    @Override
    public void reportProgress(final ResultCallback<String> callback, int id, int cid) {
        Context mContext = MyApplication.getAppContext();
        // Offline, nothing is posted and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ints go as decimal text, e.g. id 42 becomes "42".
        params.put("comment_id",id+"");
        params.put("cid",cid+"");
        HttpUtil.post(mContext, ApiUrls.niceCommentUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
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
