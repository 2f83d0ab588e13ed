package com.velrarel.zhskt.model.entity;

/**
 * A data object that holds its value under "result".
 */
public class Result1<T> {

    public T result;
}
