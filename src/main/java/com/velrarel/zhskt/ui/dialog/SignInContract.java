/*
 * Callbacks for a sign-in view: a SignInBean result, a failure message, and a signal that the
 * request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.SignInBean;

public interface SignInContract {

    interface View {

        void showSignIn(SignInBean signInBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
