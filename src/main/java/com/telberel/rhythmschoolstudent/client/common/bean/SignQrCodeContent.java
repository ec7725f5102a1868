/*
 * Plain data holder with a long date, a list of strings in loc_array and a checkcode string, each
 * with a getter and setter. Nothing is checked, so the list and string may be null and date zero
 * until they are set.
 */
package com.telberel.rhythmschoolstudent.client.common.bean;

import java.util.List;

/**
 * 扫描并解析该二维码, 返回的二维码内容
 */

public class SignQrCodeContent {
    private long date;
    private List<String> loc_array;
    private String checkcode;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<String> getLoc_array() {
        return loc_array;
    }

    public void setLoc_array(List<String> loc_array) {
        this.loc_array = loc_array;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }
}
