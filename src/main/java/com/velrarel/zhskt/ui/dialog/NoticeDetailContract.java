/*
 * Unlike the contracts built on BaseView, implementers of this View need only these three methods.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface NoticeDetailContract {

    /**
     * Callbacks delivering one notice's detail, an error, or the end of a request.
     */
    interface View {

        void showMessageDetail(MessageDetailBean messageDetailBean);

        void showError(String msg);

        void onRequestComplete();
    }
}
