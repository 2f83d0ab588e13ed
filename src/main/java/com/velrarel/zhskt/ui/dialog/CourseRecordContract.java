/*
 * Only View callbacks are declared: a saved reply, a failure text, and onRequestComplete, which
 * carries no data.
 */
package com.velrarel.zhskt.ui.dialog;

public interface CourseRecordContract {

    interface View {

        /**
         * The server's reply text on success, or a failure message.
         */
        void showCourseRecordSaved(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
