package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface MessageDetailAltContract {

    /**
     * Same three methods as MessageDetailContract.View2, but as a separate type it cannot stand in
     * for that one.
     */
    interface View2 {

        void showMessageDetail(MessageDetailBean messageDetailBean);

        void showError(String msg);

        void initBackButton();
    }
}
