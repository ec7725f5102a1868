// Stand-in for litesuits android-common (not served on Maven Central): formats a byte count as B / KB / MB / GB text.
package com.litesuits.common.utils;

import java.text.DecimalFormat;

public class FileUtil {

    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
