package com.telberel.server_api.domain;

/**
 * A student's sign-in (or sign-out) for one lesson; mck is the device id.
 */
public class CourseSign {
    private String userId;
    private int courseDetailId;
    private int status;
    private String mck;
    private String reason;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseDetailId(int courseDetailId) {
        this.courseDetailId = courseDetailId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMck(String mck) {
        this.mck = mck;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
