/*
 * Contract for loading finished courses one page at a time; PagedResultCallback receives each page
 * of ClassBean items.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface CompleteClassModel {

    /**
     * Loads one page of the finished courses.
     */
    void loadCompleteClasses(PagedResultCallback<List<ClassBean>> callback, int page);
}
