/*
 * Loads payment information for an item and order type into a PayOrderInfoContract view.
 * attachView creates a RemotePayOrderInfoModel. loadPayOrder calls its loadPayOrderInfo with a
 * callback, then itemId and orderType, and the callback routes the bean, an error message or
 * completion to the view.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.PayOrderInfoModel;
import com.velrarel.zhskt.model.entity.PayOrderInfoBean;
import com.velrarel.zhskt.model.remote.RemotePayOrderInfoModel;
import com.velrarel.zhskt.ui.dialog.PayOrderInfoContract;

public class PayOrderPresenter {

    private PayOrderInfoContract.View view;
    private PayOrderInfoModel model;

    public void attachView(PayOrderInfoContract.View view) {
        this.view = view;
        this.model = new RemotePayOrderInfoModel();
    }

    public void loadPayOrder(int itemId, String orderType) {
        // Both arguments are forwarded as given, with no checks here.
        model.loadPayOrderInfo(new ResultCallback<PayOrderInfoBean>() {
            @Override
            public void onSuccess(PayOrderInfoBean data) {
                view.showPayOrderInfo(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, itemId, orderType);
    }
}
