/*
 * Loads the study record list for a StudyRecordContract view. attachView stores the view and
 * creates a StudyRecordModelImpl. loadStudyRecords passes a plain ResultCallback, so the whole
 * list arrives in one call without a page count; errors go to showFailure and completion to
 * onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.StudyRecordModel;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.model.remote.StudyRecordModelImpl;
import com.velrarel.zhskt.ui.dialog.StudyRecordContract;

import java.util.List;

/**
 * Presenter for loading study records.
 */
public class StudyRecordPresenter {

    private StudyRecordContract.View view;
    private StudyRecordModel model;

    public void attachView(StudyRecordContract.View view) {
        this.view = view;
        this.model = new StudyRecordModelImpl();
    }

    public void loadStudyRecords() {
        model.loadStudyRecords(
                new ResultCallback<List<StudyRecordBean>>() {
                    @Override
                    public void onSuccess(List<StudyRecordBean> data) {
                        // The list from the model is passed on as is, with no copy, filter or null
                        // check here.
                        view.showStudyRecords(data);
                    }

                    @Override
                    public void onError(String error) {
                        view.showFailure(error);
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestComplete();
                    }
                });
    }
}
