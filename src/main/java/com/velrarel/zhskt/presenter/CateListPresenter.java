package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClassCateModel;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.model.remote.ClassCateModelImpl;
import com.velrarel.zhskt.ui.dialog.ClassCateListContract;

import java.util.List;

/**
 * Loads the class categories. attachView must come first because it sets both the view and the
 * model, and loadCates uses them unchecked.
 */
public class CateListPresenter {

    private ClassCateListContract.View view;
    private ClassCateModel model;

    public void attachView(ClassCateListContract.View view) {
        this.view = view;
        this.model = new ClassCateModelImpl();
    }

    public void loadCates() {
        model.loadClassCategories(new ResultCallback<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> data) {
                view.showClassCates(data);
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
