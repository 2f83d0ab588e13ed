/*
 * Forwards an order request to AddOrderModelImpl and routes its three outcomes to an
 * AddOrderContract.View.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.AddOrderModel;
import com.velrarel.zhskt.model.remote.AddOrderModelImpl;
import com.velrarel.zhskt.ui.dialog.AddOrderContract;

/**
 * Creates an order. attachView must precede addOrder; model is null until then.
 */
public class AddOrderPresenter {

    private AddOrderContract.View view;
    private AddOrderModel model;

    /**
     * Each attach creates a fresh model. The callbacks read the view field only when they fire, so
     * replies go to whichever view was attached last.
     */
    public void attachView(AddOrderContract.View view) {
        this.view = view;
        this.model = new AddOrderModelImpl();
    }

    /**
     * All four arguments are passed on untouched and in the same order; nothing is validated here.
     */
    public void addOrder(String couponCode, int itemId, int isSwitch, String orderType) {
        // EnrollPresenter uses the same model call.
        model.addOrder(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showSuccess(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, couponCode, itemId, isSwitch, orderType);
    }
}
