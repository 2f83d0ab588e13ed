package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CourseRegisterModel;
import com.velrarel.zhskt.model.remote.CourseRegisterModelImpl;
import com.velrarel.zhskt.ui.dialog.ForgotPasswordContract;

/**
 * Sends a course registration through the model. attachView must run before saveStudyRecord so the
 * model and view exist.
 */
public class StudyRecordPresenter2 {

    private ForgotPasswordContract.View2 view;
    private CourseRegisterModel model;

    public void attachView(ForgotPasswordContract.View2 view) {
        this.view = view;
        this.model = new CourseRegisterModelImpl();
    }

    public void saveStudyRecord(int sudyRecordId, String flag, int from, int gameId, String startDate, String endDate) {
        // The callback is raw, so data arrives as Object. The cast to String throws
        // ClassCastException if the model delivers any other type.
        model.registerCourse(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data) {
                view.showError(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, sudyRecordId, flag, from, gameId, startDate, endDate);
    }
}
