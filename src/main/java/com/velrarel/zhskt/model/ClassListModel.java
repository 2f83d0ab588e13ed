/*
 * Declares a paged, callback-based search for ClassBean lists filtered by keywords, category and
 * sort, which takes a page number and a page size.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface ClassListModel {

    void loadClasses(PagedResultCallback<List<ClassBean>> callback,
                     String keywords,
                     String category,
                     String sort,
                     int page,
                     int size);
}
