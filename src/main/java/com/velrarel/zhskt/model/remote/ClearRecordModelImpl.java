/*
 * Clears study records with a parameterless GET and signals success with an empty string. No JSON
 * is read, so there is no parse-error path. The outcome depends only on whether HttpUtil calls
 * onSuccess or onError, and callers testing the result text get the same empty value every time.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.ClearRecordModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls ApiUrls.cleanOverStudyUrl with GET and no parameters.
 */
public class ClearRecordModelImpl implements ClearRecordModel {
    @Override
    public void clearRecords(final ResultCallback<String> callback) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            // Offline, only onComplete runs.
            callback.onComplete();
            return;
        }
        // The map stays empty but is still passed, because HttpUtil.get takes a parameter map.
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.cleanOverStudyUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The body is ignored; success always reports an empty string.
                callback.onSuccess("");
            }

            @Override
            public void onError(String response) {
                callback.onError(response);
            }
        });
    }
}
