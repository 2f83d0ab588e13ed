package com.velrarel.zhskt.ui.dialog;

import java.util.List;

public interface GuideContract {

    /**
     * Extends BaseView, so implementers also provide every method BaseView declares.
     */
    interface View extends com.velrarel.zhskt.base.BaseView {
        void showHistory(List<String> Strings);
        void showMessage(String msg);
    }
}
