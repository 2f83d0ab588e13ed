/*
 * Callbacks for a user-integral view: a UserIntegralBean result, a failure message, and a signal
 * that the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.UserIntegralBean;

public interface UserIntegralContract {

    interface View {

        void showUserIntegral(UserIntegralBean userIntegralBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
