package com.velrarel.zhskt.ui.dialog;

public interface AccountContract {

    /**
     * Only text outcomes come back here: a success or a failure message.
     */
    interface View2 {

        void showSuccess(String msg);

        void showFailure(String msg);

        void initBackButton();
    }
}
