package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ApplyModel;
import com.velrarel.zhskt.model.remote.ApplyModelImpl;
import com.velrarel.zhskt.ui.dialog.EnrollContract;

/**
 * Enrols in a course or live class through an order. attachView must run before enroll, or model is
 * null.
 */
public class EnrollPresenter {

    private EnrollContract.View view;
    private ApplyModel model;

    public void attachView(EnrollContract.View view) {
        this.view = view;
        this.model = new ApplyModelImpl();
    }

    public void enroll(String couponCode, int itemId, int isSwitch, String orderType) {
        // The same order call as AddOrderPresenter; the reply string goes to showEnrolled.
        model.submitApplication(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showEnrolled(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, couponCode, itemId, isSwitch, orderType);
    }
}
