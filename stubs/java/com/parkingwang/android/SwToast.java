/*
 * A small stand-in for the parkingwang Android kit (com.parkingwang.android), written for this app:
 * shows a short toast through the app context of SwUtils.
 */
package com.parkingwang.android;

import android.widget.Toast;

public final class SwToast {

    private SwToast() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(SwUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
