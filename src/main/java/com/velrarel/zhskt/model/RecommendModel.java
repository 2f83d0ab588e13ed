package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface RecommendModel {

    /**
     * Paged recommended classes; the caller chooses both the page number and the page size.
     */
    void loadRecommendClasses(PagedResultCallback<List<ClassBean>> callback, int page, int size);
}
