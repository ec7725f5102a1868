package com.telberel.server_api.domain;

import java.util.List;

/**
 * Body of GroupApi.createGroup/updateGroup: the group's name, remark, visibility, its owner
 * (master) and the user ids of its members. Retrofit's Gson writes the declared body type, so the
 * fields live here.
 */
public class CreateGroup {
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
