/*
 * Sends a sign-in request for a SignInContract view through a SignInModelImpl created in
 * attachView. signIn takes no arguments and passes only a callback, which sends the SignInBean to
 * showSignIn, an error to showFailure and completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.SignInModel;
import com.velrarel.zhskt.model.entity.SignInBean;
import com.velrarel.zhskt.model.remote.SignInModelImpl;
import com.velrarel.zhskt.ui.dialog.SignInContract;

/**
 * Signs the user in for today.
 */
public class SignInPresenter {

    private SignInContract.View view;
    private SignInModel model;

    public void attachView(SignInContract.View view) {
        this.view = view;
        this.model = new SignInModelImpl();
    }

    public void signIn() {
        // Each call sends its own request; nothing here blocks a second sign-in while one is
        // pending.
        model.signIn(new ResultCallback<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                view.showSignIn(data);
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
