/*
 * A small stand-in for the parkingwang Android kit (com.parkingwang.android), written for this app:
 * holds the application context for the other Sw* helpers.
 */
package com.parkingwang.android;

import android.app.Application;
import android.content.Context;

public final class SwUtils {
    private static Context context;

    private SwUtils() {
    }

    public static void init(Application application) {
        context = application;
    }

    /** Without init(), falls back to the running Application (ActivityThread.currentApplication()). */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SwUtils.init(application) was not called", e);
            }
        }
        return context;
    }
}
