package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CodeRequestModel;
import com.velrarel.zhskt.model.remote.CodeRequestRepository;
import com.velrarel.zhskt.ui.dialog.CodeRequestContract;

/**
 * Sends a verification code to a phone number. attachView must run first, because it creates the
 * model and sets the view.
 */
public class CodeRequestPresenter {

    private CodeRequestContract.View view;
    private CodeRequestModel model;

    public void attachView(CodeRequestContract.View view) {
        this.view = view;
        this.model = new CodeRequestRepository();
    }

    public void sendCode(String phone) {
        model.sendCode(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showCodeSent(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, phone);
    }
}
