package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.MessageDetailModel;
import com.velrarel.zhskt.model.entity.MessageDetailBean;
import com.velrarel.zhskt.model.remote.MessageInfoRepository;
import com.velrarel.zhskt.ui.dialog.MessageDetailContract;

/**
 * Loads one article of the message tab. A new model instance is built on every attachView.
 */
public class MessageDetailPresenter {

    private MessageDetailContract.View view;
    private MessageDetailModel model;

    public void attachView(MessageDetailContract.View view) {
        this.view = view;
        this.model = new MessageInfoRepository();
    }

    public void loadMessageDetail(int messageId) {
        // messageId goes after the callback, unchanged; loadMessageDetail must not run before
        // attachView has set model.
        model.loadMessageDetail(new ResultCallback<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean data) {
                view.showMessageDetail(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, messageId);
    }
}
