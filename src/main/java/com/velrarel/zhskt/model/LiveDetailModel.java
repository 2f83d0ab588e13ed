/*
 * Declares a callback-based loader that delivers the LiveDetailBean for one live id.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.LiveDetailBean;

public interface LiveDetailModel {

    void loadLiveDetail(ResultCallback<LiveDetailBean> callback, int liveId);
}
