package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClassSearchModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.ClassPageRepository;
import com.velrarel.zhskt.ui.dialog.ClassListContract;

import java.util.List;

/**
 * Call attachView before loadClasses; model is null until then.
 */
public class ClassListPresenter {

    private ClassListContract.View2 view;
    private ClassSearchModel model;

    public void attachView(ClassListContract.View2 view) {
        this.view = view;
        this.model = new ClassPageRepository();
    }

    /**
     * There is no page number parameter, yet the callback still reports totalPages. classifyId and
     * stage are ints here, and teacherId is a String.
     */
    public void loadClasses(int classifyId, int stage, String teacherId) {
        model.searchClasses(new PagedResultCallback<List<ClassBean>>() {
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
        }, classifyId, stage, teacherId);
    }
}
