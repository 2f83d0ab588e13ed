/*
 * Sends a discount-code check to a DiscountCodeModelImpl and shows the resulting bean on a
 * DiscountCodeContract view. attachView must run first because it creates the model.
 * loadDiscountCode then passes a callback followed by its five arguments in order; errors go to
 * showFailure and completion goes to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.DiscountCodeModel;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;
import com.velrarel.zhskt.model.remote.DiscountCodeModelImpl;
import com.velrarel.zhskt.ui.dialog.DiscountCodeContract;

public class DiscountCodePresenter {

    private DiscountCodeContract.View view;
    private DiscountCodeModel model;

    public void attachView(DiscountCodeContract.View view) {
        this.view = view;
        this.model = new DiscountCodeModelImpl();
    }

    /**
     * Checks a discount code against the order; the result is one bean, not a list.
     */
    public void loadDiscountCode(String orderType, int isSwitch, int itemId, String couponCode, String price) {
        // price stays a String and is passed on without parsing, as is couponCode.
        model.loadDiscountCode(new ResultCallback<DiscountCodeBean>() {
            @Override
            public void onSuccess(DiscountCodeBean data) {
                view.showDiscountCode(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, orderType, isSwitch, itemId, couponCode, price);
    }
}
