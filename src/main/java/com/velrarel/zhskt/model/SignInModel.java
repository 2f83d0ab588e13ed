package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.SignInBean;

public interface SignInModel {

    /**
     * Loads sign-in state as one SignInBean and takes only the callback.
     */
    void loadSignIn(ResultCallback<SignInBean> callback);
}
