package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface PasswordModel {

    /**
     * Changes the password; the single String argument carries the new value.
     */
    void changePassword(ResultCallback<String> callback, String newPasswordMd5);
}
