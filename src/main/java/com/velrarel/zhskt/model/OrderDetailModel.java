package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.OrderBean;

public interface OrderDetailModel {

    /**
     * Looks up one order by its id and delivers an OrderBean.
     */
    void loadOrder(ResultCallback<OrderBean> callback, int orderId);
}
