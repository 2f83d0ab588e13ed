package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.CommentsBean;

import java.util.List;

public interface CommentsContract {

    interface View {

        /**
         * Passes the current page as well as the total, unlike the other paged contracts.
         */
        void showComments(List<CommentsBean> classCates, int currentPage, int totalPager);

        void showFailure(String msg);

        void initBackButton();
    }
}
