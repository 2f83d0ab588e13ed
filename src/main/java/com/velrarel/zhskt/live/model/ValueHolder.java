/*
 * Pairs an integer code with a payload that the one-argument constructor leaves null.
 */
package com.velrarel.zhskt.live.model;

public class ValueHolder {
    private int code;
    private Object payload;

    public ValueHolder(int code) {
        this.code = code;
    }

    public ValueHolder(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
