package com.telberel.server_api.domain;

import java.util.List;

/**
 * A new chat group: its owner (master) and the user ids of its members; visibility 2 as sent by
 * the group screen.
 */
public class NewCreateGroup extends CreateGroup {
    private String name;
    private String remark;
    private int visibility;
    private String master;
    private List<Integer> members;

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setMembers(List<Integer> members) {
        this.members = members;
    }
}
