/*
 * The time arrives as a String, so an implementer must parse it before using it as seconds.
 */
package com.velrarel.zhskt.ui.dialog;

public interface TimesWatchedContract {

    interface View {

        /**
         * The last watched time in seconds, or a failure message.
         */
        void showLastWatchedTime(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
