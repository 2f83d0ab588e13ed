package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface MessageDetailModel {

    /**
     * Loads one article of the message tab (artinfo); it shares MessageDetailBean with the notice
     * detail.
     */
    void loadMessageDetail(ResultCallback<MessageDetailBean> callback, int messageId);
}
