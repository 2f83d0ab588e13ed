/*
 * Fetches one notice through a NoticeDetailModel and passes the outcome to a NoticeDetailContract
 * view. attachView stores the view and builds a NoticeDetailRepository. loadNoticeDetail hands the
 * model an anonymous callback plus the id, and that callback relays success, error and completion
 * to the view.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.NoticeDetailModel;
import com.velrarel.zhskt.model.entity.MessageDetailBean;
import com.velrarel.zhskt.model.remote.NoticeDetailRepository;
import com.velrarel.zhskt.ui.dialog.NoticeDetailContract;

/**
 * Loads one of the user's notices. Call attachView before loadNoticeDetail; until then model is null and the call throws
 * NullPointerException.
 */
public class NoticeDetailPresenter {

    private NoticeDetailContract.View view;
    private NoticeDetailModel model;

    public void attachView(NoticeDetailContract.View view) {
        this.view = view;
        // Each attach builds a new repository, so the model is replaced on every attach, not
        // shared between views.
        this.model = new NoticeDetailRepository();
    }

    public void loadNoticeDetail(int noticeId) {
        // The callbacks read the view field when they fire, so a request started before
        // re-attaching reports to the newly attached view.
        model.loadNoticeDetail(new ResultCallback<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean data) {
                view.showMessageDetail(data);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, noticeId);
    }
}
