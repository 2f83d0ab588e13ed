/*
 * Holds two path strings built once at class load from the external storage root, one with
 * /PLDroidPlayer appended.
 */
package com.velrarel.zhskt.util;

import android.os.Environment;

public class StoragePaths {
    // 播放器根目录
    public static final String playerDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PLDroidPlayer";
    // 外置存储卡根目录
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

}
