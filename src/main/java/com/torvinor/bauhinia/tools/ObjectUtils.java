/*
 * Null-tolerant helpers for choosing defaults and comparing values.
 */
package com.torvinor.bauhinia.tools;

public class ObjectUtils {

    /**
     * An empty string counts as missing like null does. For example, toString("", "n/a") gives
     * "n/a".
     */
    public static <T> String toString(T obj, T str) {
        return (obj == null) || "".equals(obj) ? str.toString() : obj.toString();

    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null is never equal to a non-null value.
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static <T> T ifNull(final T value, final T defaultValue) {
        return value != null ? value : defaultValue;
    }

}
