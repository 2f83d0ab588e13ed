/*
 * Callbacks for an order view: one OrderBean result, an error message, and request completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.OrderBean;

public interface OrderContract {

    interface View {

        void showOrder(OrderBean orderBean);

        void showError(String msg);

        void onRequestComplete();
    }
}
