package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.MessageReadModel;
import com.velrarel.zhskt.model.remote.MessageReadModelImpl;
import com.velrarel.zhskt.ui.dialog.AccessTokenContract;

/**
 * Asks for the access token of a live room. attachView must run before loadAccessToken, or model is
 * null.
 */
public class AccessTokenPresenter {

    private AccessTokenContract.View view;
    private MessageReadModel model;

    public void attachView(AccessTokenContract.View view) {
        this.view = view;
        this.model = new MessageReadModelImpl();
    }

    public void loadAccessToken(int id) {
        model.markMessageRead(new ResultCallback<String>() {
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
