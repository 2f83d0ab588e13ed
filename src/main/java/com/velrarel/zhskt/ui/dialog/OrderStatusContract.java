/*
 * A boolean is all that comes back; no order data or message accompanies showPaid.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;

public interface OrderStatusContract {

    /**
     * Adds the order's paid state on top of the methods inherited from BaseView.
     */
    interface View extends BaseView {


        void showPaid(boolean paid);
    }
}
