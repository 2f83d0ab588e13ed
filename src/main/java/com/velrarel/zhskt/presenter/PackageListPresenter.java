/*
 * Requests one page of course packages through a PackageListModel and hands the list with the
 * total page count to a ClassListContract view. attachView sets the view and creates a
 * PackageListRepository. loadPackages forwards page, size and sort after an anonymous
 * PagedResultCallback whose three methods relay success, error and completion.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.PackageListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.PackageListRepository;
import com.velrarel.zhskt.ui.dialog.ClassListContract;

import java.util.List;

/**
 * Loads the course packages. Call attachView before loadPackages; model is null until then.
 */
public class PackageListPresenter {

    private ClassListContract.View view;
    private PackageListModel model;

    public void attachView(ClassListContract.View view) {
        this.view = view;
        this.model = new PackageListRepository();
    }

    public void loadPackages(int page, int size, String sort) {
        model.loadPackages(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPages) {
                // totalPages is passed on untouched; this presenter keeps no paging state of its
                // own.
                view.showClasses(data, totalPages);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, page, size, sort);
    }
}
