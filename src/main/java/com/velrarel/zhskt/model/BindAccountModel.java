package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface BindAccountModel {
    /**
     * Binds the given account id; success is reported as a String.
     */
    void bindAccount(ResultCallback<String> callback, String accountId);
}
