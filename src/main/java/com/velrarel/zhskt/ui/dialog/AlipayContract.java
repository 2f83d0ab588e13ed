/*
 * Only a View interface is declared; unlike GuideContract's and LoginContract's, it has no
 * BaseView methods.
 */
package com.velrarel.zhskt.ui.dialog;

public interface AlipayContract {

    interface View {

        /**
         * The address of the Alipay payment page, or a failure message.
         */
        void showAlipayUrl(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
