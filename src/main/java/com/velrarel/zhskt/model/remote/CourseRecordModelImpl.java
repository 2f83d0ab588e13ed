/*
 * Reports a study session for a course to the server by POSTing its fields as string values. When
 * offline, the method posts nothing and calls only onComplete. When online, every argument is
 * turned into text, and vid and aid are left out when they hold the marker -1. HttpUtil.post then
 * hands the reply to a ResponseCallback that maps success to a fixed message and passes errors on.
 */
package com.velrarel.zhskt.model.remote;

import android.content.Context;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.CourseRecordModel;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录学习时长
 */
public class CourseRecordModelImpl implements CourseRecordModel {
    /**
     * Posts a study record to ApiUrls.updateCourseRecordUrl.
     */
    @Override
    public void updateCourseRecord(final ResultCallback<String> callback, int course_id, String type, int vid, int aid, String study_time, String long_time) {
        Context context = MyApplication.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback.onComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // course_id is always sent; for example, 7 goes out as "7".
        params.put("course_id", "" + course_id);
        // A null type is sent as the text "null", because the value is joined onto "".
        params.put("type", "" + type);
        // -1 marks an unused id: a vid or aid equal to -1 is left out instead of being sent.
        if (vid != -1)
            params.put("vid", "" + vid);
        // With vid 12 and aid -1, the map holds vid "12" and has no aid key at all.
        if (aid != -1)
            params.put("aid", "" + aid);
        // A null study_time or long_time is sent as the text "null".
        params.put("study_time", "" + study_time);
        params.put("long_time", "" + long_time);

        // The same map is posted, so only the keys added above reach the server.
        HttpUtil.post(context, ApiUrls.updateCourseRecordUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The body is not read; every response reaching onSuccess reports the fixed text
                // "操作成功".
                callback.onSuccess("操作成功");
            }

            @Override
            public void onError(String response) {
                // HttpUtil's error text is forwarded unchanged.
                callback.onError(response);
            }
        });
    }


}
