/*
 * Callbacks for a payment-order view: a PayOrderInfoBean result, a failure message, and a signal
 * that the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.PayOrderInfoBean;

public interface PayOrderInfoContract {

    interface View {

        void showPayOrderInfo(PayOrderInfoBean payOrderInfoBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
