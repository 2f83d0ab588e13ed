package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.FeedbackModel;
import com.velrarel.zhskt.model.remote.FeedbackModelImpl;
import com.velrarel.zhskt.ui.dialog.BindMobileContract;

/**
 * Binds a phone number (bind 1) or unties it. attachView must run before bindMobile, or model is
 * null.
 */
public class BindMobilePresenter {

    private BindMobileContract.View view;
    private FeedbackModel model;

    public void attachView(BindMobileContract.View view) {
        this.view = view;
        this.model = new FeedbackModelImpl();
    }

    public void bindMobile(String phone, String code, int bind) {
        // The server's reply string is passed to showSuccess.
        model.submitFeedback(new ResultCallback<String>() {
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
