package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.UserIntegralModel;
import com.velrarel.zhskt.model.entity.UserIntegralBean;
import com.velrarel.zhskt.model.remote.UserIntegralModelImpl;
import com.velrarel.zhskt.ui.dialog.UserIntegralContract;

/**
 * Presenter for loading user integral data.
 */
public class UserIntegralPresenter {

    private UserIntegralContract.View2 view;
    private UserIntegralModel model;

    public void attachView(UserIntegralContract.View2 view) {
        this.view = view;
        this.model = new UserIntegralModelImpl();
    }

    public void loadUserIntegral(String keyword, String sort, int orderType) {
        // keyword, sort and orderType are forwarded in that order. sort is a String and orderType
        // an int, and the result is one bean.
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
                view.initBackButton();
            }
        }, keyword, sort, orderType);
    }
}
