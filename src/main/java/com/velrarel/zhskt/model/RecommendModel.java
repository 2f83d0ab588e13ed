/*
 * Declares one loader whose PagedResultCallback receives ClassBean lists page by page, with the
 * page requested by number alongside an int state.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface RecommendModel {

    /**
     * Paged recommended classes of one state.
     */
    void loadRecommendClasses(PagedResultCallback<List<ClassBean>> callback, int state, int page);
}
