/*
 * Builds the course menu as a new list of six ComponentItems, each pairing an icon with a label
 * string: resources share, test, vote, answer, question answer and student seat. Items keep the
 * order they are added in, and each call returns a fresh list the caller may change.
 */
package com.telberel.rhythmschoolstudent.client.course.menu;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public class CourseMenuFactory {

    public static List<ComponentItem> createMenuItems() {
        List<ComponentItem> components = new ArrayList<>();

        components.add(new ComponentItem(R.mipmap.icon_resources_share, R.string.resources_share));
        components.add(new ComponentItem(R.mipmap.icon_test, R.string.test));
        components.add(new ComponentItem(R.mipmap.icon_vote, R.string.vote));
        components.add(new ComponentItem(R.mipmap.icon_voice, R.string.answer_str));
        components.add(new ComponentItem(R.mipmap.icon_question_answer, R.string.question_answer));
        components.add(new ComponentItem(R.mipmap.icon_seat, R.string.student_seat));

        return components;
    }
}
