/*
 * Passes a phone number, a verification code and a bind flag to BindMobileModelImpl and reports
 * the outcome to a BindMobileContract.View.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.BindMobileModel;
import com.velrarel.zhskt.model.remote.BindMobileModelImpl;
import com.velrarel.zhskt.ui.dialog.BindMobileContract;

/**
 * Binds a phone number (bind 1) or unties it. attachView must run before bindMobile, or model is
 * null.
 */
public class BindMobilePresenter {

    private BindMobileContract.View view;
    private BindMobileModel model;

    /**
     * A fresh model is made on every attach. The callbacks read view only when they fire, so the
     * most recently attached view receives replies.
     */
    public void attachView(BindMobileContract.View view) {
        this.view = view;
        this.model = new BindMobileModelImpl();
    }

    /**
     * The bind flag is passed through unchanged, with no check on its range.
     */
    public void bindMobile(String phone, String code, int bind) {
        // The server's reply string is passed to showSuccess.
        model.bindMobile(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showSuccess(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, phone, code, bind);
    }
}
