/*
 * Turns a type code into its Chinese display name for codes 1 to 4; every other value, negatives
 * included, gets the default label.
 */
package com.telberel.rhythmschoolstudent.util;

/**
 * 类型编号转名称
 */
public class TypeNameUtils {
    public static String getTypeName(int type) {
        String name;
        switch (type){
            case 1:
                name = "课堂";
                break;
            case 2:
                name = "会议";
                break;
            case 3:
                name = "学校";
                break;
            case 4:
                name = "群组";
                break;
            default:
                name = "其他";
                break;
        }
        return name;
    }
}
