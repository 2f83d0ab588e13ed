/*
 * Declares a callback-based loader that hands a list of ClassCateBean entries to a ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public interface ClassCateModel {

    void loadClassCategories(ResultCallback<List<ClassCateBean>> callback);
}
