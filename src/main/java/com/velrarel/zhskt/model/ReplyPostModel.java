package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface ReplyPostModel {

    /**
     * Like postComment with an extra parentId; success arrives as a String.
     */
    void postReply(ResultCallback<String> callback, int classId, int parentId, String comment);
}
