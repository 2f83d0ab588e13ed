package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LogoutModel;
import com.velrarel.zhskt.model.remote.LogoutModelImpl;
import com.velrarel.zhskt.ui.dialog.ClearRecordContract;

/**
 * Clears the records of finished study. attachView must be called before clearRecords because it
 * creates the model and sets the view.
 */
public class ClearRecordPresenter {

    private ClearRecordContract.View view;
    private LogoutModel model;

    public void attachView(ClearRecordContract.View view) {
        this.view = view;
        this.model = new LogoutModelImpl();
    }

    public void clearRecords() {
        model.logout(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.showRecordsCleared(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        });
    }
}
