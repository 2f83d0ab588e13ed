package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;

public interface DiscountCodeModel {

    /**
     * Checks a discount code against an order; the result is one bean.
     */
    void loadDiscountCode(ResultCallback<DiscountCodeBean> callback,
              String orderType, int isSwitch, int itemId, String couponCode, String price);
}
