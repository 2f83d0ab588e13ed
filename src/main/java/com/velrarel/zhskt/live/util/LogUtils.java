/*
 * Writes a debug line with the given tag through Android's Log.
 */
package com.velrarel.zhskt.live.util;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
