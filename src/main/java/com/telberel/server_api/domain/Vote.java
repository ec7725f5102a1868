package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A vote (theme); type is the number of items to choose; voted 2 = the user has voted.
 */
public class Vote implements Serializable {
    private int id;
    private String title;
    private int type;
    private int voted;
    private String votedName;
    private String statusName;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVoted() {
        return voted;
    }

    public String getVotedName() {
        return votedName;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
