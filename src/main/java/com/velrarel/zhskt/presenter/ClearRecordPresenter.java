package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ClearRecordModel;
import com.velrarel.zhskt.model.remote.ClearRecordModelImpl;
import com.velrarel.zhskt.ui.dialog.ClearRecordContract;

/**
 * Clears the records of finished study. attachView must be called before clearRecords because it
 * creates the model and sets the view.
 */
public class ClearRecordPresenter {

    private ClearRecordContract.View view;
    private ClearRecordModel model;

    public void attachView(ClearRecordContract.View view) {
        this.view = view;
        this.model = new ClearRecordModelImpl();
    }

    public void clearRecords() {
        model.clearRecords(new ResultCallback<String>() {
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
