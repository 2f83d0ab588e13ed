/*
 * Declares a callback-based loader that delivers one AboutBean to its ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.AboutBean;

public interface AboutModel {

    void loadAbout(ResultCallback<AboutBean> callback);
}
