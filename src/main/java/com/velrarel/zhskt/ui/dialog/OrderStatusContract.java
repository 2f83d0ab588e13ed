package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;

public interface OrderStatusContract {

    /**
     * Adds a loading switch on top of the methods inherited from BaseView.
     */
    interface View extends BaseView {


        void setLoading(boolean loading);
    }
}
