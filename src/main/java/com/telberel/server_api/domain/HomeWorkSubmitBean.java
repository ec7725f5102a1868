/*
 * Collects one homework hand-in through setters alone, with no getters: the user, course and task
 * ids as strings, the answer text and the ids of the uploaded files.
 */
package com.telberel.server_api.domain;

import java.util.List;

/**
 * A task answer handed in: the text and the ids of the uploaded files.
 */
public class HomeWorkSubmitBean {
    private String userId;
    private String courseId;
    private String classworkId;
    private String answer;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here; the ids are Integer while the other ids here are String.
     */
    private List<Integer> listResourceId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClassworkId(String classworkId) {
        this.classworkId = classworkId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setListResourceId(List<Integer> listResourceId) {
        this.listResourceId = listResourceId;
    }
}
