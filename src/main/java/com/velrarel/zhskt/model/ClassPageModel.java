package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface ClassPageModel {

    /**
     * Takes a paged callback but no page argument; only classId selects the data.
     */
    void loadClassPage(PagedResultCallback<List<ClassBean>> callback, int classId);
}
