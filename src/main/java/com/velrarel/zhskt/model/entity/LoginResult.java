/*
 * Plain public holder; both fields are mutable and stay null until assigned.
 */
package com.velrarel.zhskt.model.entity;

/**
 * A login's token and user name.
 */
public class LoginResult {

    public String token;
    public String userName;
}
