/*
 * Tells whether an app is installed by asking the PackageManager for its package info. Each public
 * method checks one fixed package name.
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the payment apps are installed.
 */
public class PayAppUtils {

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means the app is installed. Flag 0 asks for no extra info.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
