/*
 * Loads one course's detail for a ClassDetailContract view. attachView stores the view and creates
 * a ClassDetailModelImpl; loadClassDetail hands the model a callback plus the course id, and the
 * callback forwards the bean to showClassDetail and an error message to showFailure.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClassDetailModel;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.remote.ClassDetailModelImpl;
import com.velrarel.zhskt.ui.dialog.ClassDetailContract;

public class ClassDetailPresenter {

    private ClassDetailContract.View view;
    private ClassDetailModel model;

    public void attachView(ClassDetailContract.View view) {
        this.view = view;
        this.model = new ClassDetailModelImpl();
    }

    public void loadClassDetail(int courseId) {
        // The callback reads the view field when it fires, not when it is created, so a later
        // attachView sends pending results to the new view.
        model.loadClassDetail(new ResultCallback<ClassDetailBean>() {
            @Override
            public void onSuccess(ClassDetailBean data) {
                view.showClassDetail(data);
            }

            @Override
            public void onError(String msg) {
                view.showFailure(msg);
            }

            @Override
            public void onComplete() {
                // Completion hides loading instead of calling onRequestComplete, so the indicator
                // stays up until the model reports completion.
                view.hideLoading();
            }
        }, courseId);
    }
}
