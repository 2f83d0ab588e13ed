package com.velrarel.zhskt.base;

/**
 * Display hooks a presenter calls for loading state and failures.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showErrorMessage(int status, String message);

    void showThrowable(Throwable throwable, String message);
}
