package com.telberel.server_api.domain;

/**
 * What a verification code sent by SMS is for.
 */
public enum SendSmsType {
    UPDATE(1);

    private final int type;

    SendSmsType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
