/*
 * Forwards category loading from an ArticleCategoryContract.View to its model and maps the three
 * model outcomes onto three view methods.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ArticleCategoryModel;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.model.remote.ArticleCategoryRepository;
import com.velrarel.zhskt.ui.dialog.ArticleCategoryContract;

import java.util.List;

/**
 * Loads the article categories. attachView must run before loadArticleCategories; until then model
 * is null. Each attach creates a
 * new ArticleCategoryRepository.
 */
public class ArticleCategoryPresenter {

    private ArticleCategoryContract.View view;
    private ArticleCategoryModel model;

    public void attachView(ArticleCategoryContract.View view) {
        this.view = view;
        this.model = new ArticleCategoryRepository();
    }

    /**
     * Each call starts a new request; an earlier request still in flight is not cancelled.
     */
    public void loadArticleCategories() {
        model.loadArticleCategories(new ResultCallback<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> data) {
                // The whole tree arrives as one list in a single callback, with no paging or total
                // count.
                view.showClassCates(data);
            }

            @Override
            public void onError(String error) {
                // Errors go to showError, unlike the order presenters, which use showFailure.
                view.showError(error);
            }

            @Override
            public void onComplete() {
                // The view is told that the request has completed through onRequestComplete.
                view.onRequestComplete();
            }
        });
    }
}
