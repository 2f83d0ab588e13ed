package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.MessageDetailBean;

public interface NoticeDetailModel {

    /**
     * Also returns MessageDetailBean, so notices and messages share one shape.
     */
    void loadNoticeDetail(ResultCallback<MessageDetailBean> callback, int messageId);
}
