/*
 * Loads VIP information for a VipContract view. attachView creates a RemoteVipModel, and loadVip
 * passes it a callback that sends the VipBean to showVip, an error message to showFailure and
 * completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.VipModel;
import com.velrarel.zhskt.model.entity.VipBean;
import com.velrarel.zhskt.model.remote.RemoteVipModel;
import com.velrarel.zhskt.ui.dialog.VipContract;

public class VipPresenter {

    private VipContract.View view;
    private VipModel model;

    public void attachView(VipContract.View view) {
        this.view = view;
        this.model = new RemoteVipModel();
    }

    public void loadVip() {
        // model must be set by attachView first, or this throws NullPointerException.
        model.loadVip(new ResultCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean data) {
                view.showVip(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        });
    }
}
