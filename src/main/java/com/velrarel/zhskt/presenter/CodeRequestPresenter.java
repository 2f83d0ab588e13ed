package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LoginModel;
import com.velrarel.zhskt.model.remote.PhoneRepository;
import com.velrarel.zhskt.ui.dialog.SettingsContract;

/**
 * Sends a verification code to a phone number. attachView must run first, because it creates the
 * model and sets the view.
 */
public class CodeRequestPresenter {

    private SettingsContract.View2 view;
    private LoginModel model;

    public void attachView(SettingsContract.View2 view) {
        this.view = view;
        this.model = new PhoneRepository();
    }

    public void sendCode(String phone) {
        model.login(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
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
        }, phone);
    }
}
