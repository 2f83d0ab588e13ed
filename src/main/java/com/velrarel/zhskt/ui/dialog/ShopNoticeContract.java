/*
 * Callbacks for a shop-notice view: a ShopNoticeBean result, an error message, and a signal that
 * the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ShopNoticeBean;

public interface ShopNoticeContract {

    interface View {

        void showShopNotice(ShopNoticeBean shopNoticeBean);

        void showError(String msg);

        void onRequestComplete();
    }
}
