package com.velrarel.zhskt.ui.dialog;

public interface AccessTokenContract {

    interface View {

        /**
         * Reports through showTip and showFailure rather than a success callback.
         */
        void showTip(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
