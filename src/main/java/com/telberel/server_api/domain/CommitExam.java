package com.telberel.server_api.domain;

import java.util.List;

/**
 * The answers handed in for an exam. The list holds CommitAnswer or SubjectAnswer items; both
 * carry examQuestionId and answer.
 */
public class CommitExam {
    private int id;
    private List<?> examAnswerList;

    public void setId(int id) {
        this.id = id;
    }

    public void setExamAnswerList(List<?> examAnswerList) {
        this.examAnswerList = examAnswerList;
    }

    @Override
    public String toString() {
        return "CommitExam{" +
                "id=" + id +
                ", examAnswerList=" + examAnswerList +
                '}';
    }
}
