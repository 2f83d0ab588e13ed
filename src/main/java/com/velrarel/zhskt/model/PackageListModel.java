/*
 * Contract for loading course packages one page at a time, with a page size and a sort key passed
 * as a string.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface PackageListModel {

    /**
     * Loads one page of the course packages in the given sort order.
     */
    void loadPackages(PagedResultCallback<List<ClassBean>> callback, int page, int size, String sort);
}
