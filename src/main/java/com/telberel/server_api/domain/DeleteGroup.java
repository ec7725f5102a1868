package com.telberel.server_api.domain;

/**
 * Deletes a chat group.
 */
public class DeleteGroup {
    private long groupId;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
