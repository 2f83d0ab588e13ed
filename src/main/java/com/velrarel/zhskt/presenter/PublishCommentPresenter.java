/*
 * Sends a comment for a course through a CommentPostModel and reports the result to a
 * PublishCommentContract view. attachView stores the view and builds a RemoteCommentPostModel.
 * publishComment passes an anonymous callback with the id and text, and the callback maps success,
 * failure and completion onto the view.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CommentPostModel;
import com.velrarel.zhskt.model.remote.RemoteCommentPostModel;
import com.velrarel.zhskt.ui.dialog.PublishCommentContract;

/**
 * Publishes a comment on a course. attachView must run before publishComment, or model is null.
 */
public class PublishCommentPresenter {

    private PublishCommentContract.View view;
    private CommentPostModel model;

    public void attachView(PublishCommentContract.View view) {
        this.view = view;
        this.model = new RemoteCommentPostModel();
    }

    /**
     * The model receives courseId before content, the reverse of this method's parameter order.
     */
    public void publishComment(String content, int courseId) {
        model.postComment(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's reply string is shown as is.
                view.showSuccess(data);
            }

            @Override
            public void onError(String error) {
                // Errors go to showFailure, not to a method named showError, and the message text
                // is passed on unchanged.
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, courseId, content);
    }
}
