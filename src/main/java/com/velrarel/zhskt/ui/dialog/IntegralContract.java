/*
 * Callbacks for an integral view: an IntegralBean result, an error message, and a signal that the
 * request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.IntegralBean;

public interface IntegralContract {

    interface View {

        void showIntegral(IntegralBean integralBean);

        void showError(String msg);

        void onRequestComplete();
    }
}
