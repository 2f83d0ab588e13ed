package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.FeedbackModel;
import com.velrarel.zhskt.model.remote.FeedbackModelImpl;
import com.velrarel.zhskt.ui.dialog.ModifyPhoneContract;

/**
 * attachView must run before loadFeedback, or model is null.
 */
public class FeedbackPresenter {

    private ModifyPhoneContract.View2 view;
    private FeedbackModel model;

    public void attachView(ModifyPhoneContract.View2 view) {
        this.view = view;
        this.model = new FeedbackModelImpl();
    }

    public void loadFeedback(String type, String content, int status) {
        // Arguments go through in the order type, content, status, and the server's reply string
        // is passed to showSuccess.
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
                view.initBackButton();
            }
        }, type, content, status);
    }
}
