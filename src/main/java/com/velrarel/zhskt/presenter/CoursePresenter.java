package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.ReplyPostModel;
import com.velrarel.zhskt.model.remote.ReplyPostModelImpl;
import com.velrarel.zhskt.ui.dialog.FeedbackContract;

/**
 * attachView must run before loadCourse, or model is null.
 */
public class CoursePresenter {

    private FeedbackContract.View2 view;
    private ReplyPostModel model;

    public void attachView(FeedbackContract.View2 view) {
        this.view = view;
        this.model = new ReplyPostModelImpl();
    }

    /**
     * This posts a reply rather than fetching data. The arguments go in the order classId, pages,
     * content, and the reply string reaches showSuccess.
     */
    public void loadCourse(int classId, int pages, String content) {
        model.postReply(new ResultCallback<String>() {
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
                view.initBackButton();
            }
        }, classId, pages, content);
    }
}
