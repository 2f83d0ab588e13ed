/*
 * Watches connectivity by registering a broadcast receiver in the constructor for the
 * connectivity-change and Wi-Fi hotspot state actions. On either broadcast, the receiver reads the
 * current type through NetworkUtil and passes it to the listener if one is set. Type queries are
 * not cached; each call asks NetworkUtil again. The receiver stays registered on the constructor's
 * context until unregisterReceiver is called.
 */
package com.velrarel.zhskt.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络变化监听器，实时获取当前网络状态
 */
public class NetworkMonitor {

    /**
     * Written out as a literal string and matched by that value against incoming broadcast
     * actions.
     */
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    private Context context;
    private NetworkReceiver receiver;
    private OnNetworkChangeListener listener;

    public NetworkMonitor(Context context) {
        this.context = context;

        registerReceiver(context);
    }

    /**
     * 网络类型既不是Wifi(1)也不是-1
     */
    public boolean isMobile() {
        return getNetworkType() != 1 && getNetworkType() != -1;
    }

    /**
     * 是否为Wifi
     */
    public boolean isWifi() {
        return getNetworkType() == 1;
    }

    /**
     * 获取当前的网络类型
     */
    public int getNetworkType() {
        return NetworkUtil.getNetworkType(context);
    }

    /**
     * 设置网络变化监听
     *
     * @param listener 变化监听
     */
    public void setListener(OnNetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 注册广播接收器，监听网络变化
     */
    private void registerReceiver(Context context) {
        receiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销广播接收器，监视器不再使用时调用
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // equalsIgnoreCase returns false for a null action, so an intent without one is
            // ignored. A listener set after construction is still used, because the field is read
            // on each broadcast.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)
                    || WIFI_AP_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
                if (listener != null) {
                    listener.onChanged(getNetworkType());
                }
            }
        }
    }

    /**
     * 网络变化监听器
     */
    public interface OnNetworkChangeListener {
        void onChanged(int networkType);
    }
}
