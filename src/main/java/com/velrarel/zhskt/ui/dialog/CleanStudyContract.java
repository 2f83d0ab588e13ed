/*
 * Same shape as AddOrderContract and BindMobileContract: showSuccess, showFailure and an
 * onRequestComplete that carries no data.
 */
package com.velrarel.zhskt.ui.dialog;

public interface CleanStudyContract {

    interface View {

        /**
         * The outcome arrives only as text, in either a success or a failure message.
         */
        void showSuccess(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
