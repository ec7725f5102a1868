package com.telberel.server_api.domain;

/**
 * Bids to answer in the answer race of a course or meeting session; relObjectType tells which.
 */
public class VieAnswer {
    private int relObjectType;
    private int relObjectDetailID;

    public VieAnswer(int relObjectType, int relObjectDetailID) {
        this.relObjectType = relObjectType;
        this.relObjectDetailID = relObjectDetailID;
    }
}
