/*
 * Callbacks for a discount-code view: a DiscountCodeBean result, a failure message, and a signal
 * that the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.DiscountCodeBean;

public interface DiscountCodeContract {

    interface View {

        void showDiscountCode(DiscountCodeBean discountCodeBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
