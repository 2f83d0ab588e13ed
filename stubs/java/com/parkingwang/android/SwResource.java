/*
 * A small stand-in for the parkingwang Android kit (com.parkingwang.android), written for this app:
 * reads a string resource through the app context of SwUtils.
 */
package com.parkingwang.android;

import android.support.annotation.StringRes;

public final class SwResource {

    private SwResource() {
    }

    public static String getString(@StringRes int strResId) {
        return SwUtils.getContext().getString(strResId);
    }
}
