package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CategoryTreeModel;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.model.remote.ClassCateRepository;
import com.velrarel.zhskt.ui.dialog.ArticleCategoryContract;

import java.util.List;

/**
 * Loads the article categories. attachView must run before loadArticleCategories; until then model
 * is null. Each attach creates a
 * new ClassCateRepository.
 */
public class ArticleCategoryPresenter {

    private ArticleCategoryContract.View view;
    private CategoryTreeModel model;

    public void attachView(ArticleCategoryContract.View view) {
        this.view = view;
        this.model = new ClassCateRepository();
    }

    public void loadArticleCategories() {
        model.loadCategoryTree(new ResultCallback<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> data) {
                // The whole tree arrives as one list in a single callback, with no paging or total
                // count.
                view.showClassCates(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        });
    }
}
