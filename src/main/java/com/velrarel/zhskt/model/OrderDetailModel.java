package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.OrderBean;

public interface OrderDetailModel {

    /**
     * Looks up one order by its int number and delivers an OrderBean.
     */
    void loadOrder(ResultCallback<OrderBean> callback, int mOrderNo);
}
