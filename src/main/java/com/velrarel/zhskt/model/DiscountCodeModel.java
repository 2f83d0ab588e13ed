package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;

public interface DiscountCodeModel {

    /**
     * Paged by page and size, yet the result is one bean, not a list.
     */
    void loadDiscountCodes(ResultCallback<DiscountCodeBean> callback,
              String title, int page, int size, String status, String sort);
}
