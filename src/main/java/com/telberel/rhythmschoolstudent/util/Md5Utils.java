/*
 * Returns the MD5 digest of the string as 32 upper-case hex characters, or null if any exception
 * is thrown. The text is encoded with the platform's default charset before hashing.
 */
package com.telberel.rhythmschoolstudent.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String text) {
        try {
            char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

            byte[] bytes = text.getBytes();
            MessageDigest md = MessageDigest.getInstance("md5");
            md.update(bytes);

            byte[] digest = md.digest();
            int count = digest.length;

            char[] result = new char[count * 2];
            int j = 0;
            for (byte b : digest) {
                // b is sign-extended to an int, and the mask keeps only the high nibble: for b =
                // -1 (0xFF), 0xFFFFFFFF >>> 4 & 0xf = 0xF, giving 'F'.
                result[j++] = hexDigits[b >>> 4 & 0xf];
                result[j++] = hexDigits[b & 0xf];
            }

            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }
}
