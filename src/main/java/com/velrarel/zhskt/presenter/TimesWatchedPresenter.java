/*
 * Fetches where a course was last watched through a TimesWatchedModel and shows it on a
 * TimesWatchedContract view. attachView stores the view and creates a TimesWatchedModelImpl.
 * loadTimesWatched forwards course id, type id and type string with an anonymous callback that
 * relays the result, failures and completion.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.TimesWatchedModel;
import com.velrarel.zhskt.model.remote.TimesWatchedModelImpl;
import com.velrarel.zhskt.ui.dialog.TimesWatchedContract;

/**
 * Asks where a course was last watched. attachView must run before loadTimesWatched, or model is
 * null.
 */
public class TimesWatchedPresenter {

    private TimesWatchedContract.View view;
    private TimesWatchedModel model;

    public void attachView(TimesWatchedContract.View view) {
        this.view = view;
        this.model = new TimesWatchedModelImpl();
    }

    public void loadTimesWatched(int courseId, int typeId, String type) {
        model.loadTimesWatched(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The result stays a String; nothing parses or formats it before the view gets it.
                view.showLastWatchedTime(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, courseId, typeId, type);
    }
}
