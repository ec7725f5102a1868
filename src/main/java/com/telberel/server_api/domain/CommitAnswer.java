/*
 * One question's answer, sent inside CommitExam.examAnswerList. Gson writes examQuestionId and
 * answer; that list is untyped, so SubjectAnswer items may sit beside these.
 */
package com.telberel.server_api.domain;

/**
 * The answer to one exam question as handed in.
 */
public class CommitAnswer {
    private int examQuestionId;
    private String answer;

    public void setExamQuestionId(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "CommitAnswer{" +
                "examQuestionId=" + examQuestionId +
                ", answer='" + answer + '\'' +
                '}';
    }
}
