package com.velrarel.zhskt.ui.dialog;

public interface EnrollContract {

    interface View {

        /**
         * Reports through showWarning and showFailure rather than a success callback.
         */
        void showWarning(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
