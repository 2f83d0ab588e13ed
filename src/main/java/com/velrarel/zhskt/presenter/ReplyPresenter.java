package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ApplyModel;
import com.velrarel.zhskt.model.remote.ApplyModelImpl;
import com.velrarel.zhskt.ui.dialog.RegisterContract;

/**
 * attachView must precede loadReplies; model is null until then.
 */
public class ReplyPresenter {

    private RegisterContract.View2 view;
    private ApplyModel model;

    public void attachView(RegisterContract.View2 view) {
        this.view = view;
        this.model = new ApplyModelImpl();
    }

    public void loadReplies(String recordId, int currentPage, int status, String keyword) {
        // This submits an application, with arguments in the order recordId, currentPage, status,
        // keyword. ReplyListPresenter uses the same model call.
        model.submitApplication(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showSuccess(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, recordId, currentPage, status, keyword);
    }
}
