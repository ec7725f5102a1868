/*
 * Holds a student's answer to one exam question, settable field by field. The two lists start out
 * empty, so a new answer reads as "nothing chosen, nothing uploaded" instead of null.
 * standardAnswer can be set but has no getter. Because the object is Serializable, a half-made
 * answer can be passed along and filled in later.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The student's answer to one exam question: the text, the chosen letters and the ids of
 * uploaded images.
 */
public class SubjectAnswer implements Serializable {
    private int examQuestionId;
    private String answer;
    /**
     * Has a setter but no getter, so in this class it can be written but never read back.
     */
    private String standardAnswer;
    /**
     * Starts empty, but setChooseIndex stores whatever list it gets, null included. The getter
     * returns this list itself, so adding to it changes the answer directly.
     */
    private List<String> chooseIndex = new ArrayList<>();
    /**
     * Same rules as chooseIndex: empty at first, replaced by reference, and null if a setter is
     * passed null.
     */
    private List<Integer> resourceList = new ArrayList<>();

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setStandardAnswer(String standardAnswer) {
        this.standardAnswer = standardAnswer;
    }

    public List<String> getChooseIndex() {
        return chooseIndex;
    }

    public void setChooseIndex(List<String> chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public List<Integer> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<Integer> resourceList) {
        this.resourceList = resourceList;
    }
}
