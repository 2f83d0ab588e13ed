/*
 * A small stand-in for JPush (cn.jpush.android.api), written for this app: no push delivery;
 * init only logs in debug mode and setAlias keeps the alias in the "jpush" preferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String PREFERENCES = "jpush";
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init: push delivery is not available in this build");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putInt("sequence", sequence)
                .apply();
        if (debugMode) {
            Log.d("JPushInterface", "alias " + alias + " kept locally (sequence " + sequence + ")");
        }
    }
}
