/*
 * A plain View with no BaseView parent; onRequestComplete carries no data.
 */
package com.velrarel.zhskt.ui.dialog;

public interface PublishCommentContract {

    /**
     * Only text outcomes come back here: a success or a failure message.
     */
    interface View {

        void showSuccess(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
