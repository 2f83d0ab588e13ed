/*
 * Declares a loader that delivers one IntegralBean for a given page and type.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.IntegralBean;

public interface IntegralListModel {

    void loadIntegrals(ResultCallback<IntegralBean> callback, int page, int type);
}
