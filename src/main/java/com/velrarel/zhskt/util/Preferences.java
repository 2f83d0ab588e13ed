/*
 * Stores small app settings in the default SharedPreferences under the key constants here, with
 * one setter and one getter per key. Setters use apply, which updates memory at once and writes to
 * disk in the background, so a following getter already sees the new value. Getters return a
 * default when a key is missing: true for the first-open flag, an empty string for text and 0 for
 * the two Wi-Fi switches.
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.parkingwang.android.SwUtils;
import com.velrarel.zhskt.model.entity.SearchHistoryBean;

/**
 * 数据缓存管理类
 */

public class Preferences {

    public static final String APP_FIRST_OPEN = "first_open"; // app是否是第一次打开
    public static final String UNAME = "uname";
    public static final String TOKEN = "token";
    public static final String SEARCH_RECORD = "search_record";
    public static final String MESSAGE_RECORD = "message_record";
    public static final String NOT_WIFI_CAN_DOWNLOAD = "notWifiCanDownload";// 非WIFI下可以缓存课程
    public static final String NOT_WIFI_CAN_PLAY = "notWifiCanPlay"; // 非WIFI下可以播放课程

    /**
     * 存入App是否第一次开启的标志
     */

    public static void setFirstOpen(Context context, boolean firstOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(APP_FIRST_OPEN, firstOpen).apply();
    }

    /**
     * 获取App是否第一次开启
     *
     */
    public static boolean isFirstOpen(Context context) {
        // Defaults to true, so a fresh install, or any run after clearAll, counts as a first open
        // until setFirstOpen(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(APP_FIRST_OPEN, true);
    }

    /**
     * 设置用户名
     */
    public static void setUname(Context context, String uname) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UNAME, uname).apply();
    }

    /**
     * 获取用户名
     *
     */
    public static String getUname(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(UNAME, "");
    }

    /**
     * 设置用户token
     */
    public static void setToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TOKEN, token).apply();
    }

    /**
     * 获取用户token
     *
     */
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN, "");
    }

    /**
     * 设置搜索记录
     */
    public static void setSearchRecord(Context context, SearchHistoryBean searchHistoryBean) {
        // The bean is saved as Gson JSON text. getSearchRecord returns that raw JSON, or an empty
        // string if nothing was saved, and leaves parsing to the caller.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SEARCH_RECORD, new Gson().toJson(searchHistoryBean)).apply();
    }

    /**
     * 获取搜索记录
     *
     */
    public static String getSearchRecord(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SEARCH_RECORD, "");
    }

    /**
     * 设置消息通知记录
     */
    public static void setMessageRecord(Context context, SearchHistoryBean messageHistoryBean) {
        // Reuses SearchHistoryBean for messages but stores it as JSON under its own key, so search
        // and message records never overwrite each other.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MESSAGE_RECORD, new Gson().toJson(messageHistoryBean)).apply();
    }

    /**
     * 获取消息通知记录
     *
     */
    public static String getMessageRecord(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MESSAGE_RECORD, "");
    }

    /**
     * 设置非WIFi下可以下载
     */
    public static void setNotWifiCanDownload(Context context, int issetting) {
        // Stored as an int rather than a boolean; getNotWifiCanDownload returns 0 until something
        // is saved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOT_WIFI_CAN_DOWNLOAD, issetting).apply();
    }

    /**
     * 获取非WIFi下可以下载
     *
     */
    public static int getNotWifiCanDownload(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(NOT_WIFI_CAN_DOWNLOAD, 0);
    }

    /**
     * 设置非WIFi下可以播放
     */
    public static void setNotWifiCanPlay(Context context, int issetting) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOT_WIFI_CAN_PLAY, issetting).apply();
    }

    /**
     * 获取非WIFi下可以播放
     *
     */
    public static int getNotWifiCanPlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(NOT_WIFI_CAN_PLAY, 0);
    }

    /**
     * 清空所有缓存数据
     */
    public static void clearAll() {
        // Uses SwUtils' global context rather than a passed one and removes every key at once,
        // token and name included. Afterwards getToken returns "" and isFirstOpen returns true.
        PreferenceManager.getDefaultSharedPreferences(SwUtils.getContext()).edit().clear().apply();
    }
}
