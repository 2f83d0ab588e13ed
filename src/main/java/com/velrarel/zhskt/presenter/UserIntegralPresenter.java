/*
 * Requests a user's point information for a UserIntegralContract view through a
 * UserIntegralModelImpl made in attachView. loadUserIntegral passes a callback followed by
 * oldPrice, couponMinus and isSwitch, and the callback forwards the bean to showUserIntegral, an
 * error to showFailure and completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.UserIntegralModel;
import com.velrarel.zhskt.model.entity.UserIntegralBean;
import com.velrarel.zhskt.model.remote.UserIntegralModelImpl;
import com.velrarel.zhskt.ui.dialog.UserIntegralContract;

/**
 * Asks how many points an order may use.
 */
public class UserIntegralPresenter {

    private UserIntegralContract.View view;
    private UserIntegralModel model;

    public void attachView(UserIntegralContract.View view) {
        this.view = view;
        this.model = new UserIntegralModelImpl();
    }

    public void loadUserIntegral(String oldPrice, String couponMinus, int isSwitch) {
        // The two prices stay Strings and are forwarded unparsed, so no number format is checked
        // here.
        model.loadUserIntegral(new ResultCallback<UserIntegralBean>() {
            @Override
            public void onSuccess(UserIntegralBean data) {
                view.showUserIntegral(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, oldPrice, couponMinus, isSwitch);
    }
}
