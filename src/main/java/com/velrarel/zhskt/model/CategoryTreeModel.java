package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public interface CategoryTreeModel {

    /**
     * Returns a flat List of ClassCateBean, the same type as ClassCateModel.
     */
    void loadCategoryTree(ResultCallback<List<ClassCateBean>> callback);
}
