/*
 * Each callback forwards directly to the view: the courses with the total page count, an error
 * message, or the end of the request.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CompleteClassModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.CompleteClassModelImpl;
import com.velrarel.zhskt.ui.dialog.CompleteClassContract;

import java.util.List;

/**
 * Loads a page of the finished courses. attachView must run first, as it creates the model this
 * presenter depends on.
 */
public class CompleteClassPresenter {

    private CompleteClassContract.View view;
    private CompleteClassModel model;

    public void attachView(CompleteClassContract.View view) {
        this.view = view;
        this.model = new CompleteClassModelImpl();
    }

    /**
     * The page number goes to the model unchanged after the callback; this presenter does no range
     * check on it.
     */
    public void loadClasses(int page) {
        model.loadCompleteClasses(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPage) {
                // PagedResultCallback delivers totalPage beside the list, and both reach the view
                // in one call.
                view.showClasses(data, totalPage);
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, page);
    }
}
