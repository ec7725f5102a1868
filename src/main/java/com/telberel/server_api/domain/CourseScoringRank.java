/*
 * One ranking row that Gson fills. rank and score are boxed, so they stay null when the answer
 * leaves them out, unlike the int userId, which then reads 0.
 */
package com.telberel.server_api.domain;

/**
 * One student's place in the score ranking of a lesson.
 */
public class CourseScoringRank {
    private int userId;
    private String userName;
    private String facultyName;
    /**
     * Text, the form that FileApi.download takes as resourceId.
     */
    private String resourceId;
    private Integer rank;
    private Double score;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Integer getRank() {
        return rank;
    }

    public Double getScore() {
        return score;
    }
}
