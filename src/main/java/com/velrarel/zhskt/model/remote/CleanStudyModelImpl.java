/*
 * Deletes study records for the given course ids with one GET request and reports a fixed success
 * text. Offline, only onComplete runs. The reply body is not parsed, so any response HttpUtil
 * routes to onSuccess counts as success, while error text from HttpUtil is forwarded unchanged.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.CleanStudyModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the comma-separated course ids to ApiUrls.cleanStudyUrl with GET.
 */
public class CleanStudyModelImpl implements CleanStudyModel {
    @Override
    public void cleanStudy(final ResultCallback<String> callback, String cids) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // cids is sent as one value without splitting or checking, so "3,7,9" becomes the single
        // cid value "3,7,9".
        params.put("cid", cids);
        HttpUtil.get(context, ApiUrls.cleanStudyUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The body is never read: any response reaching onSuccess yields the fixed text
                // "删除成功".
                callback.onSuccess("删除成功");
            }

            @Override
            public void onError(String response) {
                callback.onError(response);
            }
        });
    }
}
