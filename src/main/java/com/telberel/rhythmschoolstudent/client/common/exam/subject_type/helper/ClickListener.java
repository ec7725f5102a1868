package com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper;

import android.view.View;

/**
 * Implemented by the screen that hosts the exam result; told when a button of the result is
 * tapped.
 */
public interface ClickListener {

    void onClick(View view);
}
