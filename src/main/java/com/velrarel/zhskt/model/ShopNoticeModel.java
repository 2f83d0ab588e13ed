/*
 * Declares a loader that delivers one ShopNoticeBean for a given page and type.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;

public interface ShopNoticeModel {

    void loadShopNotices(ResultCallback<ShopNoticeBean> callback, int page, int type);
}
