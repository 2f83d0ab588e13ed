/*
 * Two-field result: msg is text and data is a boxed count that may be null.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Sign-in result: the message and the points earned.
 */
public class SignInBean {

    private String msg;
    private Integer data;

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }
}
