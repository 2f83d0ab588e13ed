/*
 * Contract for placing an order for one item, with an optional discount code and a points switch.
 * The order_sn comes back through the callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface AddOrderModel {

    /**
     * Creates an order (item, order type, optional discount code, points switch); returns its
     * order_sn.
     */
    void addOrder(ResultCallback<String> callback, String couponCode, int itemId, int isSwitch, String orderType);
}
