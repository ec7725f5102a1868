/*
 * A lesson row that Gson fills from the course lists. It carries its times as text, its sign-in
 * window and status, its place in the weekly grid (weekDay, startTh, endTh), and its room and
 * teacher. Equality and hash rest on courseDetailId alone, so lists and sets treat copies of one
 * lesson as equal even when their other fields differ.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * One lesson of a course (a course detail) as the course lists return it. Times are
 * "yyyy-MM-dd HH:mm:ss" text; startTh/endTh are the first and last section of the day.
 */
public class Course implements Serializable {
    private int id;
    /**
     * Public as well as having a getter and setter; it is the only key of equals and hashCode.
     */
    public int courseDetailId;
    private String name;
    /**
     * Public besides its getter; holds the "yyyy-MM-dd HH:mm:ss" text like the other time fields.
     */
    public String actStartTime;
    private String actEndTime;
    private String signStartTime;
    private String signEndTime;
    /**
     * The only sign-in field with a setter, so the shown sign-in state can be changed on the
     * object itself.
     */
    private int signStatus;
    private String courseStatusName;
    private int weekDay;
    private int startTh;
    private int endTh;
    /**
     * Settable, unlike the other grid fields, so a colour choice can be stored on the lesson.
     */
    private int colorFlag;
    private int roomId;
    private String roomName;
    /**
     * Same name as CourseSign.mck, the device id sent with a sign-in.
     */
    private String mck;
    private String headId;
    private int teacherId;
    private String teacherName;
    private String teacherWorkNo;

    public int getId() {
        return id;
    }

    public int getCourseDetailId() {
        return courseDetailId;
    }

    public void setCourseDetailId(int courseDetailId) {
        this.courseDetailId = courseDetailId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getSignStartTime() {
        return signStartTime;
    }

    public String getSignEndTime() {
        return signEndTime;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public int getStartTh() {
        return startTh;
    }

    public int getEndTh() {
        return endTh;
    }

    public int getColorFlag() {
        return colorFlag;
    }

    public void setColorFlag(int colorFlag) {
        this.colorFlag = colorFlag;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMck() {
        return mck;
    }

    public String getHeadId() {
        return headId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherWorkNo() {
        return teacherWorkNo;
    }

    // Two copies of one lesson (e.g. one sent back by an event) are the same course detail
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Course)) return false;
        // Compares courseDetailId only: id, name and the times are ignored, so two lessons with
        // detail id 57 but different rooms are equal.
        return courseDetailId == ((Course) o).courseDetailId;
    }

    @Override
    public int hashCode() {
        // Returns courseDetailId itself, which keeps it consistent with equals; for example,
        // detail 57 hashes to 57.
        return courseDetailId;
    }
}
