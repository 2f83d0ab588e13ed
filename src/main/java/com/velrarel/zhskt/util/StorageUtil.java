/*
 * Offers static helpers for file existence, file deletion and storage size on the data partition.
 * A static initializer picks a cache directory when the class loads: the external cache if storage
 * is mounted, otherwise the internal files directory. MyApplication's context must therefore be
 * ready before first use.
 */
package com.velrarel.zhskt.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.velrarel.zhskt.app.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储卡工具类
 */
public class StorageUtil {
    private static String pathSeparator = "/";  //路径分隔符
    private static File cacheDir;
    private static DecimalFormat integerFormat = new DecimalFormat("#0");//格式化整数
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");//格式化小数
    static {
        if (!isSdCardMounted()){
            cacheDir = MyApplication.getAppContext().getFilesDir();
        }else{
            cacheDir = MyApplication.getAppContext().getExternalCacheDir();
        }
    }

    /*
     * 判断sdcard是否被挂载
     */
    public static boolean isSdCardMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    public static boolean fileExists(String path){
        // A null or empty path returns false without touching the file system.
        if(TextUtils.isEmpty(path))
            return false;
        return exists(new File(path));
    }
    /**
     * 判断文件是否已经存在
     *
     * @return true 文件已存在，false 文件不存在
     */
    public static boolean exists(File file){
        return file.exists();
    }
    /**
     * 删除文件
     */
    public static void deleteFile(String path){
        File file = new File(path);
        file.delete();
    }
    /**
     * 删除目录下的文件
     */
    public static void clearDirectory(String url){
        // Only plain files directly inside the directory are deleted; subdirectories and their
        // contents remain. A plain-file path is deleted itself, and any exception is swallowed.
        try {
            File file = new File(url);
            if (!file.exists()) {
                return;
            }
            if (!file.isDirectory()) {
                file.delete();
            }
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();//删除文件
                }
            }
        }
        catch (Exception e){
            Log.d("","");
        }
    }

    /**
     * 获取可用空间
     *
     * @return 返回存储空间可用大小
     */
    public static long getAvailableSize() {
        // Measures the data partition, not external storage. The result is the free blocks usable
        // by the app times the block size, so 1,000,000 blocks of 4096 bytes give 4,096,000,000
        // bytes.
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        // 获取单个块的大小(Byte)
        long blockSize = statFs.getBlockSizeLong();
        // 返回可用空间
        return statFs.getAvailableBlocksLong() * blockSize;
    }

    /**
     * 获取总存储空间
     *
     * @return 总存储空间大小(Byte)
     */
    public static long getTotalSize() {
        // Uses the same partition as getAvailableSize but counts every block, used or not.
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        // 获取单个Block的大小byte
        long blockSize = statFs.getBlockSizeLong();
        // 返回总空间
        return statFs.getBlockCountLong() * blockSize;
    }

}
