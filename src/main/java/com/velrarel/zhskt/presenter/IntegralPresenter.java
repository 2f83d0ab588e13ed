package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.IntegralListModel;
import com.velrarel.zhskt.model.entity.IntegralBean;
import com.velrarel.zhskt.model.remote.IntegralRepository;
import com.velrarel.zhskt.ui.dialog.IntegralContract;

/**
 * Loads integral data for a study record and chapter. attachView must be called first to create
 * the model.
 */
public class IntegralPresenter {

    private IntegralContract.View2 view;
    private IntegralListModel model;

    public void attachView(IntegralContract.View2 view) {
        this.view = view;
        this.model = new IntegralRepository();
    }

    public void loadIntegrals(int sudyRecordId, int uploadChapterId) {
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
                // Completion triggers tryLoadData, where most callback presenters here call
                // initBackButton.
                view.tryLoadData();
            }
        }, sudyRecordId, uploadChapterId);
    }
}
