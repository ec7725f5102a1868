/*
 * Maps status codes 1 to 5 to fixed Chinese labels. There is no default branch, so any other code,
 * 0 included, gives the empty string.
 */
package com.telberel.rhythmschoolstudent.util;

/**
 * 状态
 */
public class StatusUtils {
    public static String getStatusName(int status) {
        String name = "";
        switch (status){
            case 1:
                name = "关闭";
                break;
            case 2:
                name = "未进行 ";
                break;
            case 3:
                name = "进行中";
                break;
            case 4:
                name = "已完成";
                break;
            case 5:
                name = "已批阅";
                break;
        }
        return name;
    }
}
