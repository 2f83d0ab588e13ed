/*
 * Callbacks for a user-profile view: a UserPrefBean result, a failure message, and a signal that
 * the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.UserPrefBean;

public interface UserPrefContract {

    interface View {

        void showUserPref(UserPrefBean userPrefBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
