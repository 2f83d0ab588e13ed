/*
 * A small stand-in for the QQ SDK (com.tencent.tauth), written for this app: the listener told how
 * a QQ call ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
