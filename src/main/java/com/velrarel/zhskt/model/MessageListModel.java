package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.MessageListBean;

import java.util.List;

public interface MessageListModel {

    /**
     * Paged message list; type, keywords and sort are Strings, and criteria is an int.
     */
    void loadMessages(PagedResultCallback<List<MessageListBean>> callback, int page, String type, String keywords, String sort, int criteria);
}
