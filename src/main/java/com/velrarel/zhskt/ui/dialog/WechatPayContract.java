/*
 * Callbacks for a WeChat payment view: a WechatPayOrderBean result, a failure message, and a
 * signal that the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.WechatPayOrderBean;

public interface WechatPayContract {

    interface View {

        void showWechatPayOrder(WechatPayOrderBean wechatPayOrderBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
