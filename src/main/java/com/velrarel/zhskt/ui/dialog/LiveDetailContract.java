/*
 * Callbacks for a live-detail view: a LiveDetailBean result, a failure message, and a signal that
 * the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.LiveDetailBean;

public interface LiveDetailContract {

    interface View {

        void showLiveDetail(LiveDetailBean liveDetailBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
