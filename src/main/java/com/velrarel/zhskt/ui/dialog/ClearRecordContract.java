/*
 * A plain View with no BaseView parent, so implementers need to provide only these three methods.
 */
package com.velrarel.zhskt.ui.dialog;

public interface ClearRecordContract {

    interface View {

        /**
         * The server's reply text on success, or a failure message.
         */
        void showRecordsCleared(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
