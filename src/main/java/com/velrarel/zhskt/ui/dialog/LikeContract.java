package com.velrarel.zhskt.ui.dialog;

public interface LikeContract {

    interface View {

        /**
         * Has both showError and showFailure, so implementers must handle two message paths.
         */
        void showError(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
