/*
 * Fetches the user's study records and returns them as a List of StudyRecordBean. Here the records
 * sit one level deeper than in the sibling models: the data field of the response must be a JSON
 * object whose list field holds the array. The GET carries no parameters. An offline device gets
 * only onComplete, and JSON structure errors become onError messages.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.StudyRecordModel;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载学习记录
 */
public class StudyRecordModelImpl implements StudyRecordModel {
    @Override
    public void loadStudyRecords(final ResultCallback<List<StudyRecordBean>> callback) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, ApiUrls.studyRecordListUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // getJSONObject throws if data is missing or is not an object, such as an
                    // array or a string, so those shapes end in onError.
                    org.json.JSONObject dataObj = json.getJSONObject("data");
                    // The list value is taken as JSON text so that Gson can parse it with the
                    // element type given below.
                    String jsonString = dataObj.getString("list");
                    Gson gson = new Gson();
                    // The TypeToken subclass carries the generic List type to Gson at run time;
                    // without it the elements would not become StudyRecordBean instances.
                    List<StudyRecordBean> list = gson.fromJson(jsonString, new TypeToken<List<StudyRecordBean>>() {
                    }.getType());
                    callback.onSuccess(list);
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
