package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * One item (option) of a vote with the number of votes it has.
 */
public class VoteItem implements Serializable {
    private int id;
    private String content;
    private int count;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
