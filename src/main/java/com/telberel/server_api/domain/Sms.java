package com.telberel.server_api.domain;

/**
 * A verification code request (phone, type) or check (phone, type, code).
 */
public class Sms {
    private String phone;
    private int type;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
