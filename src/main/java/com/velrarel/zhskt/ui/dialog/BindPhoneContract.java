package com.velrarel.zhskt.ui.dialog;

public interface BindPhoneContract {

    interface View2 {

        /**
         * Reports through showTip and showFailure rather than a success callback.
         */
        void showTip(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
