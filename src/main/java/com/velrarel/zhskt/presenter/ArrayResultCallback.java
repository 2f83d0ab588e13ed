/*
 * Three-part callback; when onSuccess gets only data, extra is an empty array.
 */
package com.velrarel.zhskt.presenter;

public interface ArrayResultCallback<T> {
    void onSuccess(T data, int... extra);
    void onError(String msg);
    void onComplete();
}
