package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface MessageDetailContract {

    /**
     * Same three methods as NoticeDetailContract.View, but as a separate type it cannot stand in
     * for that one.
     */
    interface View {

        void showMessageDetail(MessageDetailBean messageDetailBean);

        void showError(String msg);

        void onRequestComplete();
    }
}
