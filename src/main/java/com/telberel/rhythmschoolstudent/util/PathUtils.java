/*
 * Splits path strings into name and extension, treating both '/' and '\' as separators whatever
 * the running system is. lastSeparatorIndex feeds both lastExtensionIndex and getName. A null
 * argument gives -1 from the index methods and null from the string methods.
 */
package com.telberel.rhythmschoolstudent.util;

import java.io.File;

public class PathUtils {
    public static final String EXTENSION_SEPARATOR = Character.toString('.');

    /**
     * 获取系统的文件分隔符的字符
     */
    private static final char SYSTEM_SEPARATOR = File.separatorChar;

    /**
     * 如果当前系统为Windows，则该字段为 /, 否则为 \
     */
    private static char otherSeparator;

    static {
        if (isWindows()) {
            otherSeparator = '/';
        } else {
            otherSeparator = '\\';
        }
    }

    /* package */
    /**
     * 是否为windows系统
     */
    static boolean isWindows() {
        return (SYSTEM_SEPARATOR == '\\');
    }

    /**
     * 返回最后的文件分隔符在 {@code filename} 中的位置
     */
    public static int lastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        }

        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        // Taking the larger index handles mixed paths: "a/b\c.txt" gives 3.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    public static int lastExtensionIndex(String filename) {
        if (filename == null) {
            return -1;
        }

        int extPos = filename.lastIndexOf('.');
        int lastSeparatorIndex = lastSeparatorIndex(filename);
        // A dot that comes before the last separator belongs to a folder name: in "a.b/c", the dot
        // is at 1 and the separator at 3, so the result is -1.
        return (lastSeparatorIndex > extPos ? -1 : extPos);
    }

    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        // With no separator the index is -1, so substring(0) returns the whole path.
        return path.substring(lastSeparatorIndex(path) + 1);
    }

    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }

        int lastExtension = lastExtensionIndex(filename);
        if (lastExtension == -1) {
            // A name without an extension gives an empty string rather than null; for "x.tar.gz"
            // the result is "gz".
            return "";
        } else {
            return filename.substring(lastExtension + 1);
        }
    }
}
