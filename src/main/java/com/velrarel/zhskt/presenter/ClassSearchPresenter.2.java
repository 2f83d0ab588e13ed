package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.RecommendModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.ClassListRepository;
import com.velrarel.zhskt.ui.dialog.ClassSearchContract;

import java.util.List;

/**
 * Loads recommended classes with paging. attachView must be called first to create the model.
 */
public class ClassSearchPresenter {

    private ClassSearchContract.View2 view;
    private RecommendModel model;

    public void attachView(ClassSearchContract.View2 view) {
        this.view = view;
        this.model = new ClassListRepository();
    }

    public void loadClasses(int keyword, int pageSize) {
        // keyword is an int here. It is passed to the model before pageSize, so keep that order in
        // step with the model's signature.
        model.loadRecommendClasses(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPage) {
                view.showClasses(data, totalPage);
            }

            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onComplete() {
                view.tryLoadData();
            }
        }, keyword, pageSize);
    }
}
