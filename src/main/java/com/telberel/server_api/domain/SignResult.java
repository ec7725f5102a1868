package com.telberel.server_api.domain;

/**
 * The answer to a sign-in: the id of the sign record and the new sign status.
 */
public class SignResult {
    private Integer id;
    private int status;

    public Integer getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
