package com.telberel.server_api.domain;

/**
 * Sets a new phone number for a user.
 */
public class UpdateMobie {
    private String id;
    private String phone;

    public UpdateMobie(String id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
