/*
 * A small stand-in for the parkingwang Android kit (com.parkingwang.android), written for this app:
 * "press back again to exit" - the first back press shows a toast, a second one within two seconds
 * runs the handler (or finishes the activity).
 */
package com.parkingwang.android;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

public class SwDoubleClick {
    private static final long INTERVAL_MS = 2000;

    private final Activity activity;
    private final CharSequence message;
    private OnDoubleClickHandler handler;
    private long lastPressTime;

    public SwDoubleClick(Activity activity, CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    public SwDoubleClick setOnDoubleClickHandler(OnDoubleClickHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Handles only the back key; returns true for it (consumed), false for any other key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (lastPressTime != 0 && now - lastPressTime <= INTERVAL_MS) {
            lastPressTime = 0;
            if (handler != null) {
                handler.onDoubleClick();
            } else {
                activity.finish();
            }
        } else {
            lastPressTime = now;
            SwToast.showShort(message);
        }
        return true;
    }

    public interface OnDoubleClickHandler {
        void onDoubleClick();
    }
}
