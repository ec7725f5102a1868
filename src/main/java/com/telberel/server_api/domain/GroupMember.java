package com.telberel.server_api.domain;

/**
 * A member of a chat group; type 1 = teacher (work number), else student (student id).
 */
public class GroupMember {
    private String name;
    private String workNo;
    private int type;

    public String getName() {
        return name;
    }

    public String getWorkNo() {
        return workNo;
    }

    public int getType() {
        return type;
    }
}
