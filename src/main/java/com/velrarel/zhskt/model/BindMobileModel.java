/*
 * Contract for binding or unbinding a phone number with its SMS code; the bind flag chooses which.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface BindMobileModel {

    /**
     * Binds a phone number with its SMS code (bind 1), or unties it.
     */
    void bindMobile(ResultCallback<String> callback,
                        String phone, String code, int bind);
}
