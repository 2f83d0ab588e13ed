package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ApplyModel;
import com.velrarel.zhskt.model.remote.ApplyModelImpl;
import com.velrarel.zhskt.ui.dialog.ProfileContract;

/**
 * attachView must run before loadReplyList, or model is null.
 */
public class ReplyListPresenter {

    private ProfileContract.View2 view;
    private ApplyModel model;

    public void attachView(ProfileContract.View2 view) {
        this.view = view;
        this.model = new ApplyModelImpl();
    }

    public void loadReplyList(String control, int currentPage, int status, String keyword) {
        // This is the same submitApplication call as ReplyPresenter, with control in the first
        // slot. The reply string goes to showWarning instead of showSuccess.
        model.submitApplication(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showWarning(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, control, currentPage, status, keyword);
    }
}
