/*
 * Declares a parameterless loader that delivers one VipBean through a ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.VipBean;

public interface VipModel {

    void loadVip(ResultCallback<VipBean> callback);
}
