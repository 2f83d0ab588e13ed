/*
 * Contract for asking the server to send a verification code to a phone number.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface CodeRequestModel {

    /**
     * Asks the server to text a verification code to the phone.
     */
    void sendCode(ResultCallback<String> callback, String phone);
}
