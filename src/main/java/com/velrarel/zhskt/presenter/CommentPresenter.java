package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.MessageReadModel;
import com.velrarel.zhskt.model.remote.MessageReadModelImpl;
import com.velrarel.zhskt.ui.dialog.BindPhoneContract;

/**
 * attachView must run before loadComments, or model is null.
 */
public class CommentPresenter {

    private BindPhoneContract.View2 view;
    private MessageReadModel model;

    public void attachView(BindPhoneContract.View2 view) {
        this.view = view;
        this.model = new MessageReadModelImpl();
    }

    public void loadComments(int messageId) {
        // This marks a message as read rather than loading comments. messageId is sent unchanged,
        // and the returned string is shown as a tip.
        model.markMessageRead(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showTip(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, messageId);
    }
}
