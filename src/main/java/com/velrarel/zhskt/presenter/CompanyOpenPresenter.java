package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CompanyClassListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.CompanyClassListModelImpl;
import com.velrarel.zhskt.ui.dialog.CompanyOpenContract;

import java.util.List;

/**
 * Loads the courses that the user's agency opened. attachView must come first, since view and model
 * start null and loadClasses would throw NullPointerException.
 */
public class CompanyOpenPresenter {

    private CompanyOpenContract.View view;
    private CompanyClassListModel model;

    public void attachView(CompanyOpenContract.View view) {
        this.view = view;
        this.model = new CompanyClassListModelImpl();
    }

    public void loadClasses() {
        model.loadCompanyClasses(new ResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {
                view.showClasses(data);
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        });
    }
}
