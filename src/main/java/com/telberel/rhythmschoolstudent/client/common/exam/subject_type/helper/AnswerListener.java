package com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper;

import com.telberel.server_api.domain.SubjectAnswer;

/**
 * Implemented by the screen that hosts the question fragments; told of each answer as it changes.
 */
public interface AnswerListener {

    void onAnswer(SubjectAnswer subjectAnswer);
}
