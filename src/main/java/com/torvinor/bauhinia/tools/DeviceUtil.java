/*
 * Reports whether external storage is mounted and has at least 1 MiB free.
 */
package com.torvinor.bauhinia.tools;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DeviceUtil {
    // 判断SD卡存储空间是否满
    public static boolean isFullStorage() {
        // Unmounted storage is reported as full, so callers treat it as unusable.
        if (!isMediaMounted())
            return true;
        final File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // For example, 100 free blocks of 4096 bytes gives 409600 bytes, which is below 1048576,
        // so the method returns true.
        long remainingSize = availableBlocks * blockSize;
        if (remainingSize < 1024*1024) {
            return true;
        } else {
            return false;
        }
    }
    // 检查是否安装SD卡
    public static boolean isMediaMounted(){
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }
}
