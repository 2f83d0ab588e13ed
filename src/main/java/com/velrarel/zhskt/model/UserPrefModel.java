/*
 * Declares a parameterless loader that delivers one UserPrefBean through a ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.UserPrefBean;

public interface UserPrefModel {

    void loadUserPrefs(ResultCallback<UserPrefBean> callback);
}
