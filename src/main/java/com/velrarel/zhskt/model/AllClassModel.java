package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface AllClassModel {

    /**
     * Returns every class in one list, with no paging parameters.
     */
    void loadAllClasses(ResultCallback<List<ClassBean>> callback);
}
