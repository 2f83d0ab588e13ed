package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.UserIntegralBean;

public interface UserIntegralModel {

    /**
     * Asks how many points an order of this price (less the discount) may use.
     */
    void loadUserIntegral(ResultCallback<UserIntegralBean> callback, String oldPrice, String couponMinus,
                          int isSwitch);
}
