package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A member of a course or meeting, with the seat and sign state the server keeps for them.
 */
public class Member implements Serializable {
    private int userId;
    private String name;
    private String resourceId;
    private String seat;
    private int signStatus;
    // A local image for list entries that are no server member (e.g. the add-member tile); -1 = none
    private int localAvatar = -1;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getLocalAvatar() {
        return localAvatar;
    }

    public void setLocalAvatar(int localAvatar) {
        this.localAvatar = localAvatar;
    }

    // One member, whichever copy (server list or passed in an Intent)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Member)) return false;
        return userId == ((Member) o).userId;
    }

    @Override
    public int hashCode() {
        return userId;
    }
}
