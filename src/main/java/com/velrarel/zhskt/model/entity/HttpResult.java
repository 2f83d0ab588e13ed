/*
 * Public, mutable generic envelope; any code other than 1, such as 0 or 2, makes isSuccess return
 * false.
 */
package com.velrarel.zhskt.model.entity;

/**
 * The server's envelope {code, message, data}; code 1 is success.
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 1;
    }
}
