/*
 * Loads the details of one course by its numeric id and delivers them through a ResultCallback.
 * The id is sent as a query parameter on a GET to the course detail URL. On success the data field
 * of the response is read as JSON text and mapped by Gson onto a single ClassDetailBean. When
 * offline no request is made and only onComplete fires; transport failures and a missing data
 * field reach onError as strings.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.ClassDetailModel;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ClassDetailModelImpl implements ClassDetailModel {
    @Override
    public void loadClassDetail(final ResultCallback<ClassDetailBean> callback, int id) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Concatenation with an empty string turns the int into its decimal text, so id 15 is sent
        // as 15.
        params.put("id", ""+id);
        HttpUtil.get(context, ApiUrls.courseDetailUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String json = jsonObject.getString("data");
                    Gson gson = new Gson();
                    ClassDetailBean bean=gson.fromJson(json, ClassDetailBean.class);
                    callback.onSuccess(bean);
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
