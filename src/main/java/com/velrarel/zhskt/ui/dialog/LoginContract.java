package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;

/**
 * View contract whose callbacks each take one message string.
 */
public interface LoginContract {
    interface View extends BaseView {
        void showToast(String s);

        void showWarning(String s);

        void showTip(String s);
    }

}
