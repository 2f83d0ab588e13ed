/*
 * Connects an AccessTokenContract.View to AccessTokenModelImpl. Each model callback is passed
 * straight to one view method, and no state is kept between calls.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.AccessTokenModel;
import com.velrarel.zhskt.model.remote.AccessTokenModelImpl;
import com.velrarel.zhskt.ui.dialog.AccessTokenContract;

/**
 * Asks for the access token of a live room. attachView must run before loadAccessToken, or model is
 * null.
 */
public class AccessTokenPresenter {

    private AccessTokenContract.View view;
    private AccessTokenModel model;

    /**
     * The callbacks read the view field only when they fire. A later attach therefore also
     * redirects replies to requests that are already in flight.
     */
    public void attachView(AccessTokenContract.View view) {
        this.view = view;
        this.model = new AccessTokenModelImpl();
    }

    public void loadAccessToken(int id) {
        // id goes after the callback, matching the model's argument order.
        model.loadAccessToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showAccessToken(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, id);
    }
}
