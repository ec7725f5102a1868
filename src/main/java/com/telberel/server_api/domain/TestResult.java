/*
 * Holds one student's result of an exam as read-only fields: names, start time, duration, scores
 * and a status label.
 */
package com.telberel.server_api.domain;

/**
 * One student's result of an exam; time is the time the student took.
 */
public class TestResult {
    private String examName;
    private String userName;
    /**
     * A long number, not a Date; this class does not say which epoch or unit it counts in.
     */
    private long startTime;
    private int time;
    /**
     * Score and total are strings, so comparing or adding them needs parsing first, and text that
     * is not a number is passed through as it is.
     */
    private String score;
    private String totalScore;
    private String statusName;

    public String getExamName() {
        return examName;
    }

    public String getUserName() {
        return userName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getStatusName() {
        return statusName;
    }
}
