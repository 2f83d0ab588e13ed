/*
 * Loads one page of a course's comments and forwards the result, any failure message and the end
 * of the request to the view. attachView must run first, since it creates the model and sets the
 * view that loadComments uses without a null check.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CommentListModel;
import com.velrarel.zhskt.model.entity.CommentsBean;
import com.velrarel.zhskt.model.remote.CommentListModelImpl;
import com.velrarel.zhskt.ui.dialog.CommentsContract;

import java.util.List;

public class CommentListPresenter {

    private CommentsContract.View view;
    private CommentListModel model;

    public void attachView(CommentsContract.View view) {
        this.view = view;
        this.model = new CommentListModelImpl();
    }

    public void loadComments(int courseId, int page) {
        model.loadComments(new ArrayResultCallback<List<CommentsBean>>() {
            @Override
            public void onSuccess(List<CommentsBean> data, int... info) {
                // The model must supply at least two ints in info, or this throws
                // ArrayIndexOutOfBoundsException; the first two go to the view in the order
                // received.
                view.showComments(data, info[0], info[1]);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, courseId, page);
    }
}
