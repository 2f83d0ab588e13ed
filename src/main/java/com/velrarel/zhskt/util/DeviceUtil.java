/*
 * Returns the device model name as reported by Build.MODEL.
 */
package com.velrarel.zhskt.util;

import android.os.Build;

public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }
}
