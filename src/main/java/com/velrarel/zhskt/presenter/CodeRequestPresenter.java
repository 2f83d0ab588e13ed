package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LoginModel;
import com.velrarel.zhskt.model.remote.PhoneRepository;
import com.velrarel.zhskt.ui.dialog.SettingsContract;

/**
 * Starts a login by mobile number through the model. attachView must run first, because it creates
 * the model and sets the view.
 */
public class CodeRequestPresenter {

    private SettingsContract.View2 view;
    private LoginModel model;

    public void attachView(SettingsContract.View2 view) {
        this.view = view;
        this.model = new PhoneRepository();
    }

    public void login(String mobile) {
        model.login(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Raw callback, so data is cast to String. Any other type throws
                // ClassCastException.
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
        }, mobile);
    }
}
