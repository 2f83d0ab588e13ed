package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.SignInBean;

public interface SignInModel {

    /**
     * Signs the user in for today; the result is one SignInBean.
     */
    void signIn(ResultCallback<SignInBean> callback);
}
