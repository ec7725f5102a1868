/*
 * Carries the attendance figures of one lesson. Apart from courseName, which also has a setter,
 * all fields are read-only and boxed, so a value the server leaves out stays null instead of 0.
 */
package com.telberel.server_api.domain;

/**
 * The attendance of one lesson in the statistics detail list; onlineTime is in minutes.
 */
public class StatisticDetail {
    private String courseName;
    private String actStartTime;
    /**
     * Boxed Integer, so reading it into an int while it is null throws a NullPointerException;
     * check it first.
     */
    private Integer signStatus;
    private Integer answerAmount;
    private Integer callSuccAmount;
    private Integer existAmount;
    /**
     * A fraction of a minute is allowed, e.g. 90.5 is ninety and a half minutes; like the counts,
     * it can be null.
     */
    private Double onlineTime;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    public Integer getAnswerAmount() {
        return answerAmount;
    }

    public Integer getCallSuccAmount() {
        return callSuccAmount;
    }

    public Integer getExistAmount() {
        return existAmount;
    }

    public Double getOnlineTime() {
        return onlineTime;
    }
}
