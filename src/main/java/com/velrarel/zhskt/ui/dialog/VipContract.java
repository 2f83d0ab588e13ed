/*
 * Callbacks for a VIP view: a VipBean result, a failure message, and request completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.VipBean;

public interface VipContract {

    interface View {

        void showVip(VipBean vipBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
