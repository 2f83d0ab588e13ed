/*
 * Loads pages of live classes through RemoteLiveListModel and shows them on a
 * ClassListContract.View together with the page count.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.LiveListModel;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.remote.RemoteLiveListModel;
import com.velrarel.zhskt.ui.dialog.ClassListContract;

import java.util.List;

/**
 * Call attachView before loadLives; model is null until then.
 */
public class LiveListPresenter {

    private ClassListContract.View view;
    private LiveListModel model;

    public void attachView(ClassListContract.View view) {
        this.view = view;
        this.model = new RemoteLiveListModel();
    }

    /**
     * The model calls onComplete only when the device is offline, so onRequestComplete here means
     * no request was sent.
     */
    public void loadLives(int type, int page) {
        model.loadLives(new PagedResultCallback<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int totalPages) {
                // totalPages carries the reply's last_page, which the view can use to stop asking
                // for further pages.
                view.showClasses(data, totalPages);
            }

            @Override
            public void onError(String error) {
                // Both parse failures and transport failures arrive here as strings.
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, type, page);
    }
}
