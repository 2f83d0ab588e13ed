package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CourseRegisterModel;
import com.velrarel.zhskt.model.remote.CourseRegisterModelImpl;
import com.velrarel.zhskt.ui.dialog.CourseRecordContract;

/**
 * Saves how far a lesson of a course was studied. attachView must run before updateCourseRecord so
 * the model and view exist.
 */
public class CourseRecordPresenter {

    private CourseRecordContract.View view;
    private CourseRegisterModel model;

    public void attachView(CourseRecordContract.View view) {
        this.view = view;
        this.model = new CourseRegisterModelImpl();
    }

    public void updateCourseRecord(int courseId, String type, int vid, int aid, String studyTime, String longTime) {
        model.registerCourse(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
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
