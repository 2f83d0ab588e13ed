/*
 * Contract for loading all article categories in one call, delivered as a list through the
 * callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public interface ArticleCategoryModel {

    /**
     * Loads the article categories, as the same ClassCateBean as the course categories.
     */
    void loadArticleCategories(ResultCallback<List<ClassCateBean>> callback);
}
