/*
 * Loads the detail of one live session by its id and forwards it, any failure message and the end
 * of the request to the view. attachView must run first, since it creates the LiveDetailRepository
 * and sets the view that loadLiveDetail uses without a null check.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LiveDetailModel;
import com.velrarel.zhskt.model.entity.LiveDetailBean;
import com.velrarel.zhskt.model.remote.LiveDetailRepository;
import com.velrarel.zhskt.ui.dialog.LiveDetailContract;

public class LiveDetailPresenter {

    private LiveDetailContract.View view;
    private LiveDetailModel model;

    public void attachView(LiveDetailContract.View view) {
        this.view = view;
        this.model = new LiveDetailRepository();
    }

    public void loadLiveDetail(int liveId) {
        model.loadLiveDetail(new ResultCallback<LiveDetailBean>() {
            @Override
            public void onSuccess(LiveDetailBean data) {
                view.showLiveDetail(data);
            }

            @Override
            public void onError(String message) {
                view.showFailure(message);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, liveId);
    }
}
