package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.CommentsBean;

import java.util.List;

public interface CommentsContract {

    interface View {

        /**
         * Passes whether the user has commented (is_comment) as well as the page count.
         */
        void showComments(List<CommentsBean> comments, int isComment, int pageCount);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
