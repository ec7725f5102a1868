/*
 * Carries attendance counts for one course or user over a time range. Every field is read-only and
 * primitive, so a value the server leaves out reads as 0.
 */
package com.telberel.server_api.domain;

/**
 * Attendance counts of one course (or one user) in a time range; attendanceRate in percent.
 */
public class StatisticsBean {
    private int courseId;
    private String courseName;
    private String userName;
    /**
     * Nothing here checks that actNum, lateNum, leaveEarlyNum and leaveNum add up to totalNum.
     */
    private int totalNum;
    private int actNum;
    private int lateNum;
    private int leaveEarlyNum;
    private int leaveNum;
    /**
     * Stored as received, not worked out from actNum and totalNum, so 87.5 means 87.5 percent, not
     * 0.875.
     */
    private double attendanceRate;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getUserName() {
        return userName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getActNum() {
        return actNum;
    }

    public int getLateNum() {
        return lateNum;
    }

    public int getLeaveEarlyNum() {
        return leaveEarlyNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public double getAttendanceRate() {
        return attendanceRate;
    }
}
