/*
 * Splits path strings into a name and an extension, treating both '/' and '\' as separators on
 * every platform. getName and getExtension build on the two index helpers.
 */
package com.telberel.rhythmschoolstudent.utils;

import java.io.File;

public class PathUtils {
    public static final String EXTENSION_SEPARATOR = Character.toString('.');

    private static final char SYSTEM_SEPARATOR_CHAR = File.separatorChar;
    private static char separatorChar;
    static{
        if (isWindows()) {
            separatorChar = '/';
        } else {
            separatorChar = '\\';
        }
    }
    static boolean isWindows() {
        return SYSTEM_SEPARATOR_CHAR == '\\';
    }




    /**
     * Returns the index of the last directory separator character.
     * @param fileName 路径 可以是文件路径也可以是目录路径
     */
    public static int lastIndexOfSeparator(String fileName) {
        if (fileName == null) {
            return -1;
        }
        // Taking the larger index handles mixed separators, so "a\b/c.txt" gives 3.
        int lastUnixPos = fileName.lastIndexOf('/');
        int lastWindowsPos = fileName.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Returns the index of the last extension separator character, which is a
     * dot.
     */
    public static int lastIndexOfExtensionSeparator(String fileName) {
        if (fileName == null) {
            return -1;
        }
        int extPos = fileName.lastIndexOf('.');
        int lastSeparator = lastIndexOfSeparator(fileName);
        // A dot before the last separator belongs to a directory, so "dir.v1/readme" gives -1
        // rather than 3.
        return lastSeparator > extPos ? -1 : extPos;
    }

    /**
     * 获取名称 可以获取目录或文件的名称 去掉路径
     */
    public static String getName(String s) {
        if (s == null) {
            return null;
        }
        int index = lastIndexOfSeparator(s);
        // With no separator the index is -1, so the whole string comes back. A path ending in a
        // separator yields "".
        return s.substring(index + 1);
    }

    /**
     * 获取文件的扩展名
     * @param fileName 路径
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = lastIndexOfExtensionSeparator(fileName);
        // A string with no dot gives "". A trailing dot, as in "a.", also gives "".
        if (index == -1) {
            return "";
        } else {
            return fileName.substring(index + 1);
        }
    }
}
