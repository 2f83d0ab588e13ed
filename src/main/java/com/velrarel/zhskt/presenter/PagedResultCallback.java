/*
 * Callback for paged results: success carries the data and the total page count.
 */
package com.velrarel.zhskt.presenter;

public interface PagedResultCallback<T> {
    void onSuccess(T data, int totalPages);
    void onError(String msg);
    void onComplete();
}
