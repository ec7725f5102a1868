package com.telberel.server_api.domain;

/**
 * Sets a new password for the account of a phone number.
 */
public class ForgetPassword {
    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
