/*
 * Posts a course id, a type id and a type, then reports the integer "last_time" found under the
 * reply's "data" as text. When offline, the request is skipped and onComplete is the only
 * callback. When online, HttpUtil.post sends the three fields. The ResponseCallback reads
 * "last_time" with getInt before turning it into a string. Missing keys, or a reply that is not
 * JSON, end in onError through ErrorHelper.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.TimesWatchedModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts course_id, type_id and type to ApiUrls.timesWatchedUrl and reports back the "last_time"
 * value found under "data".
 */
public class TimesWatchedModelImpl implements TimesWatchedModel {
    @Override
    public void loadTimesWatched(final ResultCallback<String> callback, int courseId, int typeId, String type) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // A null type is sent as the text "null".
        params.put("course_id", "" + courseId);
        params.put("type_id", "" + typeId);
        params.put("type", "" + type);
        HttpUtil.post(context, ApiUrls.timesWatchedUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // getJSONObject throws when "data" is absent, which sends the call to the
                    // catch.
                    org.json.JSONObject data = json.getJSONObject("data");
                    // Appending "" turns the value read into text, so 125 becomes "125".
                    String lastTime = data.getInt("last_time")+"";
                    // Because getInt converted the value first, the caller always receives a
                    // decimal number as text, never the raw JSON value.
                    callback.onSuccess(lastTime);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }

            @Override
            public void onError(String response) {
                // HttpUtil's error text is passed on unchanged.
                callback.onError(response);
            }
        });
    }


}
