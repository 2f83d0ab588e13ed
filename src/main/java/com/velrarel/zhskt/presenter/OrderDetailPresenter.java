/*
 * Loads a single order by id for an OrderContract view, using a RemoteOrderDetailModel created in
 * attachView. loadOrder passes a callback and the id, and the callback sends the OrderBean to
 * showOrder, an error message to showError and completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.OrderDetailModel;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.model.remote.RemoteOrderDetailModel;
import com.velrarel.zhskt.ui.dialog.OrderContract;

public class OrderDetailPresenter {

    private OrderContract.View view;
    private OrderDetailModel model;

    public void attachView(OrderContract.View view) {
        this.view = view;
        this.model = new RemoteOrderDetailModel();
    }

    public void loadOrder(int orderId) {
        // The view field is read when the callback fires, not when it is made.
        model.loadOrder(new ResultCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                view.showOrder(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, orderId);
    }
}
