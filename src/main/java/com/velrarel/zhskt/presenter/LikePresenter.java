package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ProgressModel;
import com.velrarel.zhskt.model.remote.CommentRepository;
import com.velrarel.zhskt.ui.dialog.AuthContract;

/**
 * Reports course progress through the model. attachView must be called first, because
 * like uses the model without a null check.
 */
public class LikePresenter {

    private AuthContract.View2 view;
    private ProgressModel model;

    public void attachView(AuthContract.View2 view) {
        this.view = view;
        this.model = new CommentRepository();
    }

    public void like(int courseId, int progress) {
        model.reportProgress(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Raw callback, so data is cast to String. A non-String result throws
                // ClassCastException.
                handleSuccess((String) data);
            }

            public void handleSuccess(String data) {
                view.showError(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, courseId, progress);
    }
}
