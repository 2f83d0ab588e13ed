/*
 * Wraps one value of type T in the public field result, which stays null until assigned.
 */
package com.velrarel.zhskt.model.entity;

/**
 * A data object that holds its value under "result".
 */
public class ResultBean<T> {

    public T result;
}
