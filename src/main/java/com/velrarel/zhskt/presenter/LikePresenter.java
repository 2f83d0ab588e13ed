package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LikeModel;
import com.velrarel.zhskt.model.remote.LikeRepository;
import com.velrarel.zhskt.ui.dialog.LikeContract;

/**
 * Likes a comment of a course. attachView must be called first, because like uses the model without
 * a null check.
 */
public class LikePresenter {

    private LikeContract.View view;
    private LikeModel model;

    public void attachView(LikeContract.View view) {
        this.view = view;
        this.model = new LikeRepository();
    }

    public void like(int commentId, int courseId) {
        model.like(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showLiked(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, commentId, courseId);
    }
}
