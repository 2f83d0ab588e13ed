package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.MessageListBean;

import java.util.List;

public interface MessageListModel {

    /**
     * Paged article list of one category, filtered by time and heat type and a keyword.
     */
    void loadMessages(PagedResultCallback<List<MessageListBean>> callback, int categoryId, String timeType, String heatType, String keyword, int page);
}
