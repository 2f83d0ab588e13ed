package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface MessageReadModel {

    /**
     * Marks one message as read by id; the result comes back as a String.
     */
    void markMessageRead(ResultCallback<String> callback, int messageId);
}
