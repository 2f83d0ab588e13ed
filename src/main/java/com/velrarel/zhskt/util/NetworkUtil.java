/*
 * Reads the active network from ConnectivityManager and reduces it to one int. The connected and
 * wifi checks are both derived from that int.
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network.
 */
public class NetworkUtil {

    /**
     * The type of the connected network: 1 for wifi (ConnectivityManager.TYPE_WIFI), -1 for none,
     * else the mobile type.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as none, so the result is -1 while a
        // network is still connecting.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
