/*
 * Measures and clears the app's cache folders. getTotalCacheSize sums the bytes under the internal
 * cache directory, and under the external cache directory only when external storage is mounted,
 * then formats the total as text. clearAllCache removes the same two trees. Sizes come from a
 * recursive walk, and deletion uses a depth-first walk that empties each directory before deleting
 * it.
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil
{
    // 获取缓存总的大小
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            cacheSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    // 清除缓存
    public static void clearAllCache(Context context) {
        // The cache directories themselves are deleted too, not just their contents.
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted first because File.delete only removes a directory once it is empty.
     * The walk stops at the first child that fails and returns false, leaving the rest in place.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // 获取文件大小
    // Context.getExternalFilesDir() --> SDCard/Android/data/你的应用包名/files/目录，一般放一些长时间保存的数据
    // Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // Subdirectories add their recursive total and plain files add their length. If
            // anything throws, the stack trace is printed and the bytes summed so far are
            // returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and picks the first unit whose value is below 1, rounding
        // half-up to two places. For example, 512 bytes gives 0.5 KB, so "0.50K", and 5,242,880
        // bytes gives 5 MB, so "5.00M".
        double kiloByte = size/1024;

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            // Double.toString gives the shortest decimal text, so BigDecimal rounds that text
            // rather than the exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "T";
    }
}
