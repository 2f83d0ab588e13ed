package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CompanyClassModel;
import com.velrarel.zhskt.model.entity.CompanyClassDetail;
import com.velrarel.zhskt.model.remote.CompanyClassModelImpl;
import com.velrarel.zhskt.ui.dialog.CompanyClassDetailContract;

/**
 * Loads one company class detail. Call attachView first: it sets the view and creates the model
 * that loadDetail uses without a null check.
 */
public class CompanyClassDetailPresenter {

    private CompanyClassDetailContract.View view;
    private CompanyClassModel model;

    public void attachView(CompanyClassDetailContract.View view) {
        this.view = view;
        this.model = new CompanyClassModelImpl();
    }

    public void loadDetail(int cid, int sid) {
        model.loadCompanyClassDetail(new ResultCallback<CompanyClassDetail>() {
            @Override
            public void onSuccess(CompanyClassDetail data) {
                view.showCompanyClassDetail(data);
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, cid, sid);
    }
}
