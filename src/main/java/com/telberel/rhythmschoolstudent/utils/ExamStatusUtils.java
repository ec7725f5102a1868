package com.telberel.rhythmschoolstudent.utils;

/**
 * Texts for the codes of exams and questions.
 */
public class ExamStatusUtils {

    /**
     * Exam status: 1 not started, 2 open, 3 ended, 4 the student's paper is committed.
     */
    public static String getStatusText(int status) {
        switch (status) {
            case 1:
                return "未开始";
            case 2:
                return "进行中";
            case 3:
                return "已结束";
            case 4:
                return "已提交";
            default:
                return "";
        }
    }

    /**
     * Question type: 1 single choice, 2 multiple choice, 3 judgment, 4 fill in the blank, 5
     * question and answer.
     */
    public static String getSubjectTypeName(int type) {
        switch (type) {
            case 1:
                return "单选题";
            case 2:
                return "多选题";
            case 3:
                return "判断题";
            case 4:
                return "填空题";
            case 5:
                return "问答题";
            default:
                return "";
        }
    }
}
