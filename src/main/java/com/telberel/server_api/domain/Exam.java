/*
 * An exam row that Gson fills from the exam lists; it is Serializable, so it can be put into an
 * Intent or Bundle.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * An exam (or a question-and-answer round) published for a course or meeting.
 */
public class Exam implements Serializable {
    private int id;
    private String name;
    /**
     * A number, unlike the text times of Course.
     */
    private long startTime;
    /**
     * Codes 1 to 4 map to texts in ExamStatusUtils.getStatusText; any other value gives an empty
     * text.
     */
    private int status;
    private int resultStatus;
    /**
     * Text, not a number, and null when the answer leaves it out.
     */
    private String score;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getScore() {
        return score;
    }
}
