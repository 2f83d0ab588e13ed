package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface NoticeDetailContract {

    /**
     * Callbacks delivering one message's detail, an error, or back-button setup.
     */
    interface View {

        void showMessageDetail(MessageDetailBean messageDetailBean);

        void showError(String msg);

        void initBackButton();
    }
}
