/*
 * A plain View, not a BaseView; the outcome comes back as text, followed by onRequestComplete.
 */
package com.velrarel.zhskt.ui.dialog;

public interface LikeContract {

    interface View {

        /**
         * The server's reply text on success, or a failure message.
         */
        void showLiked(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
