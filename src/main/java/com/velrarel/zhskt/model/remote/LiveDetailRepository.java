/*
 * Loads the detail of one live session by id and delivers it as a LiveDetailBean through a
 * ResultCallback. The id is the only query parameter sent to ApiUrls.liveDetailUrl through
 * HttpUtil.get. The response's "data" member is parsed and passed on, and transport errors are
 * forwarded unchanged.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.LiveDetailModel;
import com.velrarel.zhskt.model.entity.LiveDetailBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class LiveDetailRepository implements LiveDetailModel {
    @Override
    public void loadLiveDetail(final ResultCallback<LiveDetailBean> callback, int id) {
        Context mContext = MyApplication.getAppContext();
        // Offline requests end in onComplete alone, with no error message for the caller to show.
        if (!NetworkUtil.isNetworkConnected(mContext)){
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The id is sent as its decimal text, so id 42 becomes id=42.
        params.put("id",id+"");

        HttpUtil.get(mContext, ApiUrls.liveDetailUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Text that is not a JSON object, or one without a "data" key, throws
                    // JSONException, and ErrorHelper turns it into the text passed to onError.
                    org.json.JSONObject json=new org.json.JSONObject(response);
                    String data=json.getString("data");
                    // The result of getString("data") is mapped onto LiveDetailBean. Unmatched JSON fields
                    // are skipped, and absent ones stay at their defaults.
                    LiveDetailBean liveDetailBean=new Gson().fromJson(data, LiveDetailBean.class);
                    callback.onSuccess(liveDetailBean);
                } catch (org.json.JSONException e) {
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
