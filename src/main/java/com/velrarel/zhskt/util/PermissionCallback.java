/*
 * Handles the Boolean result of a runtime permission request as an RxJava Consumer. A grant runs
 * the subclass's onGranted. A refusal shows a non-cancelable dialog whose only button opens this
 * app's system settings page. The context is held through a WeakReference, so the callback does
 * not keep it alive.
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * 动态权限请求回调
 */
public abstract class PermissionCallback implements Consumer<Boolean> {
    private final WeakReference<Context> contextRef;

    public PermissionCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        // granted is unboxed here, so it must not be null.
        if (granted) {
            onGranted();
        } else {
            showPermissionDialog();
        }
    }

    protected abstract void onGranted();

    private void showPermissionDialog() {
        new AlertDialog.Builder(contextRef.get())
                .setMessage("获取相关权限失败，将导致部分功能无法正常使用，需要到应用设置->权限页面手动授权")
                .setCancelable(false)
                .setPositiveButton("去授权", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", contextRef.get().getPackageName(), null));
                    contextRef.get().startActivity(intent);
                })
                .show();
    }
}
