/*
 * Passes a study session to CourseRecordModelImpl and shows its outcome on a
 * CourseRecordContract.View. The model calls onComplete only when the device is offline, so
 * onRequestComplete marks a request that was never sent.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CourseRecordModel;
import com.velrarel.zhskt.model.remote.CourseRecordModelImpl;
import com.velrarel.zhskt.ui.dialog.CourseRecordContract;

/**
 * Saves how far a lesson of a course was studied. attachView must run before updateCourseRecord so
 * the model and view exist.
 */
public class CourseRecordPresenter {

    private CourseRecordContract.View view;
    private CourseRecordModel model;

    public void attachView(CourseRecordContract.View view) {
        this.view = view;
        this.model = new CourseRecordModelImpl();
    }

    public void updateCourseRecord(int courseId, String type, int vid, int aid, String studyTime, String longTime) {
        // Passing -1 for vid or aid makes the model leave that key out of the request.
        model.updateCourseRecord(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // CourseRecordModelImpl always delivers the fixed text "操作成功" here; it never
                // delivers a value read from the server.
                view.showCourseRecordSaved(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, courseId, type, vid, aid, studyTime, longTime);
    }
}
