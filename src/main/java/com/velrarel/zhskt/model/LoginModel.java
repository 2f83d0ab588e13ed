package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface LoginModel {

    /**
     * Logs in with a single code string; there is no username or password.
     */
    void login(ResultCallback<String> callback, String code);
}
