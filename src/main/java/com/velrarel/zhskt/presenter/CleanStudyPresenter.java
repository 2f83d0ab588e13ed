/*
 * Sends the chosen study record ids to CleanStudyModelImpl and shows the outcome on a
 * CleanStudyContract.View.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.CleanStudyModel;
import com.velrarel.zhskt.model.remote.CleanStudyModelImpl;
import com.velrarel.zhskt.ui.dialog.CleanStudyContract;

/**
 * Deletes the chosen study records. Call attachView before cleanStudy, or model is null.
 */
public class CleanStudyPresenter {

    private CleanStudyContract.View view;
    private CleanStudyModel model;

    /**
     * The callbacks read the view field only when they fire, so re-attaching redirects any pending
     * reply.
     */
    public void attachView(CleanStudyContract.View view) {
        this.view = view;
        this.model = new CleanStudyModelImpl();
    }

    /**
     * cid is passed on exactly as the caller built it.
     */
    public void cleanStudy(String cid) {
        // The returned string reaches the view through showSuccess.
        model.cleanStudy(new ResultCallback<String>() {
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
                view.onRequestComplete();
            }
        }, cid);
    }
}
