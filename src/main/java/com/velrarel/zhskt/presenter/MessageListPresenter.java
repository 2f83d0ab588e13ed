package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.MessageListModel;
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.model.remote.MessageListRepository;
import com.velrarel.zhskt.ui.dialog.MessageListContract;

import java.util.List;

/**
 * attachView must precede loadMessages, because model stays null until then.
 */
public class MessageListPresenter {

    private MessageListContract.View view;
    private MessageListModel model;

    public void attachView(MessageListContract.View view) {
        this.view = view;
        this.model = new MessageListRepository();
    }

    /**
     * All five arguments go to the model in the order received; an empty type or keyword is left
     * out of the request.
     */
    public void loadMessages(int categoryId, String timeType, String heatType, String keyword, int page) {
        model.loadMessages(new PagedResultCallback<List<MessageListBean>>() {
            @Override
            public void onSuccess(List<MessageListBean> data, int totalPages) {
                // totalPages comes from the model next to the page, so the view can bound further
                // page requests.
                view.showMessages(data, totalPages);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, categoryId, timeType, heatType, keyword, page);
    }
}
