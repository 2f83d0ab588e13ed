/*
 * Fetches the about information for an AboutContract view: attachView stores the view and builds a
 * RemoteAboutModel, and loadAbout passes the model a callback that sends the bean to showAbout, an
 * error to showError and completion to hideLoading.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.AboutModel;
import com.velrarel.zhskt.model.entity.AboutBean;
import com.velrarel.zhskt.model.remote.RemoteAboutModel;
import com.velrarel.zhskt.ui.dialog.AboutContract;

public class AboutPresenter {

    private AboutContract.View view;
    private AboutModel model;

    public void attachView(AboutContract.View view) {
        this.view = view;
        // Each call replaces the model with a new instance; until the first call, model is null
        // and loadAbout throws NullPointerException.
        this.model = new RemoteAboutModel();
    }

    public void loadAbout() {
        model.loadAbout(new ResultCallback<AboutBean>() {
            @Override
            public void onSuccess(AboutBean data) {
                view.showAbout(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
