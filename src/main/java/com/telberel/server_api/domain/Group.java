package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A chat group; master is the user id of its owner.
 */
public class Group implements Serializable {
    private long id;
    private String name;
    private long master;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getMaster() {
        return master;
    }

    public long getCreateTime() {
        return createTime;
    }
}
