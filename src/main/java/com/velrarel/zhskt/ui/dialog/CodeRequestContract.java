/*
 * Separate from LoginContract's showCodeSent; this View is not a BaseView and adds showFailure and
 * onRequestComplete.
 */
package com.velrarel.zhskt.ui.dialog;

public interface CodeRequestContract {

    interface View {

        /**
         * The server's reply text on success, or a failure message.
         */
        void showCodeSent(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
