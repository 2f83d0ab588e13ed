/*
 * Loads the user's preferences for a UserPrefContract view. attachView creates a
 * UserPrefModelImpl. loadUserPref calls its loadUserPrefs with only a callback, which routes the
 * UserPrefBean to showUserPref, errors to showFailure and completion to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.UserPrefModel;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.model.remote.UserPrefModelImpl;
import com.velrarel.zhskt.ui.dialog.UserPrefContract;

/**
 * Presenter for loading user preferences.
 */
public class UserPrefPresenter {

    private UserPrefContract.View view;
    private UserPrefModel model;

    /**
     * Each call replaces both view and model, so a request still pending reports to whichever view
     * is attached when its callback runs.
     */
    public void attachView(UserPrefContract.View view) {
        this.view = view;
        this.model = new UserPrefModelImpl();
    }

    public void loadUserPref() {
        model.loadUserPrefs(new ResultCallback<UserPrefBean>() {
            @Override
            public void onSuccess(UserPrefBean data) {
                view.showUserPref(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        });
    }
}
