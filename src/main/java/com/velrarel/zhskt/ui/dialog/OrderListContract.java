/*
 * Callbacks for an order list view: a list of OrderBean items with a total page count, an error
 * message, and completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.OrderBean;

import java.util.List;

public interface OrderListContract {

    interface View {

        void showOrders(List<OrderBean> orders, int totalPage);

        void showError(String msg);

        void onRequestComplete();
    }
}
