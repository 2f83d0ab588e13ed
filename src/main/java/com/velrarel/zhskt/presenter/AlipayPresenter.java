/*
 * Forwards an order number to AlipayModelImpl and sends the resulting string, or the error, to an
 * AlipayContract.View.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.AlipayModel;
import com.velrarel.zhskt.model.remote.AlipayModelImpl;
import com.velrarel.zhskt.ui.dialog.AlipayContract;

/**
 * Asks for the Alipay payment page of an order. Call attachView before loadAlipayWap, since model
 * stays null until then.
 */
public class AlipayPresenter {

    private AlipayContract.View view;
    private AlipayModel model;

    /**
     * Replacing view here also changes where replies already in flight are delivered, because the
     * callbacks read the field only when they fire.
     */
    public void attachView(AlipayContract.View view) {
        this.view = view;
        this.model = new AlipayModelImpl();
    }

    /**
     * orderSn is passed on as given; empty or null values are not checked here.
     */
    public void loadAlipayWap(String orderSn) {
        // The returned string is the payment page's address.
        model.loadAlipayWap(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showAlipayUrl(data);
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
