/*
 * Declares a loader that delivers a PayOrderInfoBean for an item id and an order type string.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.PayOrderInfoBean;

public interface PayOrderInfoModel {

    void loadPayOrderInfo(ResultCallback<PayOrderInfoBean> callback, int itemId, String orderType);
}
