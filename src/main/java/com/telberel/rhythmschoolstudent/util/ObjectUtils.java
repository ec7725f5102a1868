/*
 * Null-safe equality check: two nulls are equal, a single null never equals anything, and
 * otherwise the first object's equals decides.
 */
package com.telberel.rhythmschoolstudent.util;

public class ObjectUtils {
    public static boolean equals(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        }
        return object1.equals(object2);
    }
}
