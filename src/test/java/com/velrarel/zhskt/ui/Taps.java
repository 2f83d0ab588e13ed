/*
 * Static helper the screen tests use to click a view. It forces ButterKnife's debounce flag open
 * by reflection, clicks, then idles the main looper so work posted by the click finishes before
 * the caller checks anything.
 */
package com.velrarel.zhskt.ui;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps a view the way a user does. ButterKnife's click listeners share one static "enabled" flag
 * that a posted runnable sets again; Robolectric drops posted runnables when a test ends, so the
 * flag is set here before each tap and the main looper is run after it.
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A null target, because the field is static; if the field is renamed, the lookup
            // fails as an AssertionError.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
