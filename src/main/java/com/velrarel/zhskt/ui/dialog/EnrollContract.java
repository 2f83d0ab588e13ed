/*
 * A plain View, not a BaseView; the outcome comes back as text through one of two callbacks.
 */
package com.velrarel.zhskt.ui.dialog;

public interface EnrollContract {

    interface View {

        /**
         * The enrolment's reply text, or a failure message.
         */
        void showEnrolled(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
