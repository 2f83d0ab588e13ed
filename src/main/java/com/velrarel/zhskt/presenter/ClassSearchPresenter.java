package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClassListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.RemoteClassListModel;
import com.velrarel.zhskt.ui.dialog.ClassListAltContract;

import java.util.List;

/**
 * Presenter for class search/list.
 */
public class ClassSearchPresenter {

    private ClassListAltContract.View2 view;
    private ClassListModel model;

    public void attachView(ClassListAltContract.View2 view) {
        this.view = view;
        this.model = new RemoteClassListModel();
    }

    /**
     * Every argument is forwarded in its given order. classifyId is a String here, unlike the int
     * in ClassListPresenter, and pageSize travels with pageNum.
     */
    public void searchClasses(String keyword, String classifyId, String teacherId, int pageNum, int pageSize) {
        model.loadClasses(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPages) {
                view.showClasses(data, totalPages);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, keyword, classifyId, teacherId, pageNum, pageSize);
    }
}
