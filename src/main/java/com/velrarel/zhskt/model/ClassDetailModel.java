/*
 * Declares a callback-based loader that delivers the ClassDetailBean for one class id.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassDetailBean;

public interface ClassDetailModel {

    void loadClassDetail(ResultCallback<ClassDetailBean> callback, int classId);
}
