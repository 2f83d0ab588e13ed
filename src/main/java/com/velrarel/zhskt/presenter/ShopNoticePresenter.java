/*
 * Loads shop notices for a ShopNoticeContract view through a RemoteShopNoticeModel made in
 * attachView. Although a page number is passed, the result is a single ShopNoticeBean handed to
 * showShopNotice, not a list with a page count.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ShopNoticeModel;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.model.remote.RemoteShopNoticeModel;
import com.velrarel.zhskt.ui.dialog.ShopNoticeContract;

public class ShopNoticePresenter {

    private ShopNoticeContract.View view;
    private ShopNoticeModel model;

    public void attachView(ShopNoticeContract.View view) {
        this.view = view;
        this.model = new RemoteShopNoticeModel();
    }

    public void loadShopNotice(int page, int type) {
        // Arguments reach the model as page then type, the same order as this method's parameters.
        model.loadShopNotices(new ResultCallback<ShopNoticeBean>() {
            @Override
            public void onSuccess(ShopNoticeBean data) {
                view.showShopNotice(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, page, type);
    }
}
