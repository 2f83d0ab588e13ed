package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface NoticeDetailModel {

    /**
     * Loads one of the user's notices (user/message), in the same bean as an article.
     */
    void loadNoticeDetail(ResultCallback<MessageDetailBean> callback, int noticeId);
}
