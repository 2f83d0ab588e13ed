/*
 * Success hands the single IntegralBean to showIntegral, failure goes to showError, and the end of
 * the request to onRequestComplete; view and model are set only by attachView.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.IntegralListModel;
import com.velrarel.zhskt.model.entity.IntegralBean;
import com.velrarel.zhskt.model.remote.IntegralRepository;
import com.velrarel.zhskt.ui.dialog.IntegralContract;

/**
 * Loads a page of the points record of one type. attachView must be called first to create the
 * model.
 */
public class IntegralPresenter {

    private IntegralContract.View view;
    private IntegralListModel model;

    public void attachView(IntegralContract.View view) {
        this.view = view;
        this.model = new IntegralRepository();
    }

    /**
     * page and type follow the callback in that order in the model call; neither is checked here.
     */
    public void loadIntegrals(int page, int type) {
        model.loadIntegrals(new ResultCallback<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean data) {
                view.showIntegral(data);
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, page, type);
    }
}
