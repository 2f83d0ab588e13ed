package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface ClassSearchModel {

    /**
     * Paged search by keywords and an int type, unlike ClassListModel's filters.
     */
    void searchClasses(PagedResultCallback<List<ClassBean>> callback, int page, int type, String keywords);
}
