// Stand-in for litesuits android-common (not served on Maven Central): the extension of a file name.
package com.litesuits.common.io;

public class FilenameUtils {

    /** The text after the last dot of the last path segment; "" when there is none; null for null. */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int lastSeparator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        int extensionPos = filename.lastIndexOf('.');
        if (extensionPos < 0 || lastSeparator > extensionPos) {
            return "";
        }
        return filename.substring(extensionPos + 1);
    }
}
