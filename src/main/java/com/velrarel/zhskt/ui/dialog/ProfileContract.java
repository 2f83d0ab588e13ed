package com.velrarel.zhskt.ui.dialog;

public interface ProfileContract {

    interface View2 {

        /**
         * Reports through showWarning and showFailure rather than a success callback.
         */
        void showWarning(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
