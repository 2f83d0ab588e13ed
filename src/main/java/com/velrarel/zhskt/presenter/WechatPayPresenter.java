/*
 * Creates a WeChat payment order for a WechatPayContract view. attachView builds a
 * RemoteWechatPayModel. loadWechatPayOrder calls its createWechatOrder with a callback and the
 * order number, and the callback sends the resulting bean to showWechatPayOrder, an error to
 * showFailure and completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.WechatPayModel;
import com.velrarel.zhskt.model.entity.WechatPayOrderBean;
import com.velrarel.zhskt.model.remote.RemoteWechatPayModel;
import com.velrarel.zhskt.ui.dialog.WechatPayContract;

public class WechatPayPresenter {

    private WechatPayContract.View view;
    private WechatPayModel model;

    public void attachView(WechatPayContract.View view) {
        this.view = view;
        this.model = new RemoteWechatPayModel();
    }

    /**
     * The order number goes to the model unchanged, and the view receives the created WeChat order.
     */
    public void loadWechatPayOrder(String orderSn) {
        // Each call starts a separate creation request; nothing here prevents two requests for the
        // same order number.
        model.createWechatOrder(new ResultCallback<WechatPayOrderBean>() {
            @Override
            public void onSuccess(WechatPayOrderBean data) {
                view.showWechatPayOrder(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, orderSn);
    }
}
