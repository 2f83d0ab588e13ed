/*
 * Declares a call that turns an orderSn string into a WechatPayOrderBean delivered through a
 * ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.WechatPayOrderBean;

public interface WechatPayModel {

    void createWechatOrder(ResultCallback<WechatPayOrderBean> callback, String orderSn);
}
