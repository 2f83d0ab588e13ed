/*
 * Holds only a View interface: two string callbacks for the outcome, and a no-argument
 * onRequestComplete.
 */
package com.velrarel.zhskt.ui.dialog;

public interface AccessTokenContract {

    interface View {

        /**
         * The live room's access token, or a failure message.
         */
        void showAccessToken(String msg);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
