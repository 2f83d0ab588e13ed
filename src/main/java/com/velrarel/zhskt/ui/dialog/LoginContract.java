/*
 * LoginActivity implements this View; there, only showLoggedIn leads to navigation, and the other
 * two callbacks just toast.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;

/**
 * View contract whose callbacks each take one message string.
 */
public interface LoginContract {
    interface View extends BaseView {
        void showLoggedIn(String s);

        void showCodeSent(String s);

        void showTokenLoggedIn(String s);
    }

}
