/*
 * Fetches the detail of one user message by its id and returns it as a MessageDetailBean. When
 * offline, the method sends nothing and ends with onComplete. When online, HttpUtil.get sends the
 * id. The ResponseCallback pulls the "data" field out as text with org.json and lets Gson map that
 * text onto the bean. Parse errors and transport errors both reach the caller as strings through
 * onError.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.NoticeDetailModel;
import com.velrarel.zhskt.model.entity.MessageDetailBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one MessageDetailBean by id from ApiUrls.userMessageUrl.
 */
public class NoticeDetailRepository implements NoticeDetailModel {
    /**
     * Exactly one bean is delivered per successful call. The id is passed through without any
     * range check.
     */
    @Override
    public void loadNoticeDetail(final ResultCallback<MessageDetailBean> callback, int id) {
        Context mContext = MyApplication.getAppContext();
        // Offline, no request is made and only onComplete runs.
        if (!NetworkUtil.isNetworkConnected(mContext)){
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The id is sent as decimal text.
        params.put("id",id+"");
        HttpUtil.get(mContext, ApiUrls.userMessageUrl, params, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // Errors are forwarded as received.
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json=new org.json.JSONObject(response);
                    // getString returns the JSON text of the data value for Gson to parse again. A
                    // missing "data" key throws JSONException into the catch.
                    String data=json.getString("data");
                    // The result of getString("data") is mapped onto MessageDetailBean. Fields with no
                    // matching member are ignored by Gson.
                    MessageDetailBean messageDetailBean=new Gson().fromJson(data, MessageDetailBean.class);
                    callback.onSuccess(messageDetailBean);
                } catch (org.json.JSONException e) {
                    // ErrorHelper formats the exception, so parse failures use the same onError
                    // string path as network errors.
                    callback.onError(ErrorHelper.toErrorMessage(e));
                }
            }
        });
    }
}
