/*
 * Names a user and device when asking for a chat-service token; it is filled through setters only
 * and read back only through toString.
 */
package com.telberel.server_api.domain;

/**
 * Asks for the token of the chat (IM) service for one user and device.
 */
public class RequestToken {
    private long uid;
    /**
     * Underscore field names, unlike the other classes, so renaming them also changes the keys
     * that toString prints.
     */
    private String user_name;
    private String device_id;
    private String platform_id;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    @Override
    public String toString() {
        // uid prints unquoted and defaults to 0 when never set; the string fields print quoted,
        // and a null shows as 'null'.
        return "RequestToken{" +
                "uid=" + uid +
                ", user_name='" + user_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", platform_id='" + platform_id + '\'' +
                '}';
    }
}
