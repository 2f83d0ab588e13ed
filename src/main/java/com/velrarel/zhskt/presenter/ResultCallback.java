/*
 * Callback for single-result requests: one success value, an error message, and completion.
 */
package com.velrarel.zhskt.presenter;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String msg);
    void onComplete();
}
