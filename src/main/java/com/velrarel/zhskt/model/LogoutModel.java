package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface LogoutModel {

    /**
     * Logs out; the outcome is delivered as a String through the callback.
     */
    void logout(ResultCallback<String> callback);
}
