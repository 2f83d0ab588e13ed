/*
 * Enrols in a course by placing an order through AddOrderModelImpl and reports to an
 * EnrollContract.View through its own view methods.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.AddOrderModel;
import com.velrarel.zhskt.model.remote.AddOrderModelImpl;
import com.velrarel.zhskt.ui.dialog.EnrollContract;

/**
 * Enrols in a course or live class through an order. attachView must run before enroll, or model is
 * null.
 */
public class EnrollPresenter {

    private EnrollContract.View view;
    private AddOrderModel model;

    /**
     * A fresh model is created on every attach. The callbacks read view only when they fire, so
     * pending replies follow the latest view.
     */
    public void attachView(EnrollContract.View view) {
        this.view = view;
        this.model = new AddOrderModelImpl();
    }

    /**
     * Arguments go to addOrder untouched; the coupon code may be whatever the caller passes.
     */
    public void enroll(String couponCode, int itemId, int isSwitch, String orderType) {
        // The same order call as AddOrderPresenter; the reply string goes to showEnrolled.
        model.addOrder(new ResultCallback<String>() {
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
