package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.PayOrderInfoModel;
import com.velrarel.zhskt.model.entity.PayOrderInfoBean;
import com.velrarel.zhskt.model.remote.RemotePayOrderInfoModel;
import com.velrarel.zhskt.ui.dialog.PayOrderInfoContract;

/**
 * Call attachView before loadPayOrder; model is null until then.
 */
public class PayOrderPresenter {

    private PayOrderInfoContract.View2 view;
    private PayOrderInfoModel model;

    public void attachView(PayOrderInfoContract.View2 view) {
        this.view = view;
        this.model = new RemotePayOrderInfoModel();
    }

    /**
     * Arguments go through in the order orderId, payType. orderId is an int here, while
     * WechatPayPresenter takes its order id as a String.
     */
    public void loadPayOrder(int orderId, String payType) {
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
                view.initBackButton();
            }
        }, orderId, payType);
    }
}
