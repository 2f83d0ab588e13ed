/*
 * Contract for loading the Alipay payment page of one order through a callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface AlipayModel {

    /**
     * Asks for the Alipay payment page of an order.
     */
    void loadAlipayWap(ResultCallback<String> callback, String orderSn);
}
