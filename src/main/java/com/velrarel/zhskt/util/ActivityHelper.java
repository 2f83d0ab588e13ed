/*
 * Offers a static hook on an Activity whose body does nothing.
 */
package com.velrarel.zhskt.util;

import android.app.Activity;

public class ActivityHelper {

    public static void prepare(Activity activity) {
    }
}
