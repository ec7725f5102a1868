package com.telberel.server_api.domain;

/**
 * Sets the status of a message (bulletin), e.g. 2 = receipted.
 */
public class MessageReceipt {
    private int id;
    private int status;

    public MessageReceipt(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
