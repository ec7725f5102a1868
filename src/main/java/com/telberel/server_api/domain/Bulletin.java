package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A bulletin (notice) sent to the user; status 1 = not yet receipted, 2 = receipted; revert 2 =
 * a receipt is asked for.
 */
public class Bulletin implements Serializable {
    private int id;
    private int type;
    private String title;
    private String inform;
    private long time;
    private int status;
    private int revert;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInform() {
        return inform;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRevert() {
        return revert;
    }
}
