/*
 * Null-safe equality: two nulls are equal; otherwise obj1.equals decides.
 */
package com.telberel.rhythmschoolstudent.utils;

/**
 * 这是一个工具类，用于处理Object的各种对象比较操作
 */

public class ObjectUtils {
    public static boolean equals(Object obj1, Object obj2){
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
}
