/*
 * Runs course searches and recommended-course page loads, each through its own view and model pair
 * held side by side. The two load methods share no state: searchClasses uses view and model, and
 * loadRecommendClasses uses recommendView and recommendModel. Each passes a PagedResultCallback
 * that relays the list and page count, an error, or completion to its own view.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClassListModel;
import com.velrarel.zhskt.model.RecommendModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.RecommendClassRepository;
import com.velrarel.zhskt.model.remote.RemoteClassListModel;
import com.velrarel.zhskt.ui.dialog.ClassSearchContract;
import com.velrarel.zhskt.ui.dialog.RecommendClassContract;

import java.util.List;

/**
 * Presenter for course search, and for recommended courses with paging. The attachView
 * overload for the view in use must be called first to create its model.
 */
public class ClassSearchPresenter {

    /**
     * Set only by the ClassSearchContract overload; the recommendation pair stays null unless the
     * other overload is also called.
     */
    private ClassSearchContract.View view;
    private ClassListModel model;
    private RecommendClassContract.View recommendView;
    private RecommendModel recommendModel;

    public void attachView(ClassSearchContract.View view) {
        this.view = view;
        this.model = new RemoteClassListModel();
    }

    /**
     * If the argument's static type implements both view interfaces, it must be cast to one of
     * them, or the call to attachView is ambiguous.
     */
    public void attachView(RecommendClassContract.View view) {
        this.recommendView = view;
        this.recommendModel = new RecommendClassRepository();
    }

    /**
     * Every argument is forwarded in its given order.
     */
    public void searchClasses(String keywords, String category, String sort, int page, int size) {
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
                view.onRequestComplete();
            }
        }, keywords, category, sort, page, size);
    }

    public void loadRecommendClasses(int state, int page) {
        // state and page follow the callback in that order; calling this before the recommendation
        // overload of attachView throws NullPointerException on recommendModel.
        recommendModel.loadRecommendClasses(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPage) {
                recommendView.showClasses(data, totalPage);
            }

            @Override
            public void onError(String message) {
                recommendView.showError(message);
            }

            @Override
            public void onComplete() {
                recommendView.onRequestComplete();
            }
        }, state, page);
    }
}
