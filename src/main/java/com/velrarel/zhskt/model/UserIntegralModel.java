package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.UserIntegralBean;

public interface UserIntegralModel {

    /**
     * The date range is passed as Strings, so their format is not checked here.
     */
    void loadUserIntegral(ResultCallback<UserIntegralBean> callback, String startDate, String endDate,
                          int page);
}
