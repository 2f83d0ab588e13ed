/*
 * Callbacks for a message list view: a list of MessageListBean items with a total page count, an
 * error message, and completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.MessageListBean;

import java.util.List;

public interface MessageListContract {

    interface View {

        void showMessages(List<MessageListBean> messages, int totalPage);

        void showError(String msg);

        void onRequestComplete();
    }
}
