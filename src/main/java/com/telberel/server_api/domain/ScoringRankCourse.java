package com.telberel.server_api.domain;

/**
 * One lesson of a course template in the ranking list, with the user's score for it.
 */
public class ScoringRankCourse {
    private int detailId;
    private String className;
    private String actStartTime;
    private String roomName;
    private Double score;

    public int getDetailId() {
        return detailId;
    }

    public String getClassName() {
        return className;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public Double getScore() {
        return score;
    }
}
