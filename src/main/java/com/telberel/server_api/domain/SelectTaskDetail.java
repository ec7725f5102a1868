package com.telberel.server_api.domain;

/**
 * Names one task of a course for one user.
 */
public class SelectTaskDetail {
    private String userid;
    private String courseId;
    private String classworkId;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClassworkId(String classworkId) {
        this.classworkId = classworkId;
    }
}
