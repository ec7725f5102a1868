/*
 * One exam question as Gson fills it, with its content, points, options, correct and student
 * answers, and attached resource ids. Being Serializable, it can be put into an Intent or Bundle.
 * content, studentAnswer and active are its only settable fields, so a screen can change the text,
 * keep the student's input and mark which question is shown.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an exam, with the student's answer when the server has one. type tells the
 * kind of question (choice, judgment, blank, question and answer).
 */
public class ExamQuestion implements Serializable {
    private int id;
    /**
     * Kept apart from id; CommitAnswer carries a field of this same name when an answer is handed
     * in.
     */
    private int examQuestionId;
    /**
     * Codes 1 to 5 map to names in ExamStatusUtils.getSubjectTypeName; any other code gives an
     * empty name.
     */
    private int type;
    private String content;
    private double score;
    /**
     * A second double beside score; its getter is named getGetScore.
     */
    private double getScore;
    private String answerOptions;
    private String correctAnswer;
    private String studentAnswer;
    /**
     * A SubjectAnswer object; CommitExam's untyped answer list may hold such items beside
     * CommitAnswer.
     */
    private SubjectAnswer subjectAnswer;
    /**
     * Null when the answer leaves it out, like every list field here, so callers check it before
     * iterating.
     */
    private List<ChoiceInfo> choiceInfoList;
    private List<Integer> resourceList;
    /**
     * Resource ids attached to the answer, kept apart from resourceList, which holds the
     * question's own resource ids.
     */
    private List<Integer> answerResourceList;
    // Marks the question shown at the moment in the question list
    private boolean active;

    public int getId() {
        return id;
    }

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScore() {
        return score;
    }

    public double getGetScore() {
        return getScore;
    }

    public String getAnswerOptions() {
        return answerOptions;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public SubjectAnswer getSubjectAnswer() {
        return subjectAnswer;
    }

    public List<ChoiceInfo> getChoiceInfoList() {
        return choiceInfoList;
    }

    public List<Integer> getResourceList() {
        return resourceList;
    }

    public List<Integer> getAnswerResourceList() {
        return answerResourceList;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * One choice of a choice question; index is its letter.
     */
    public static class ChoiceInfo implements Serializable {
        private String index;
        private String content;
        private List<Integer> resourceList;

        public String getIndex() {
            return index;
        }

        public String getContent() {
            return content;
        }

        public List<Integer> getResourceList() {
            return resourceList;
        }
    }
}
