/*
 * A small stand-in for JPush (cn.jpush.android.api), written for this app: push is a service that
 * can't be had here, so setAlias only keeps the alias in the "jpush" preferences.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFERENCES = "jpush";

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putInt("sequence", sequence)
                .apply();
    }
}
