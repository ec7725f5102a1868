package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * Asks for the attendance details of one course in a time range ("yyyy-MM-dd HH:mm:ss").
 */
public class StatisticsDetailParams implements Serializable {
    private int courseId;
    private String startTime;
    private String endTime;
    private String courseName;

    public StatisticsDetailParams(int courseId, String startTime, String endTime, String courseName) {
        this.courseId = courseId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }
}
