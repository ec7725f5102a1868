/*
 * Builds the fixed menu for a course: nine HomeMenuItem entries, each pairing a mipmap icon with a
 * string label. getMenuItems returns a new ArrayList on every call, so a caller may reorder or
 * remove entries without affecting later calls.
 */
package com.telberel.rhythmschoolstudent.client.home.course.menu;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CourseMenus {

    public static List<HomeMenuItem> getMenuItems() {
        List<HomeMenuItem> homeMenuItems = new ArrayList<>();

        // Insertion order is the order of the returned list. Moving or adding a line here shifts
        // the index of every entry after it.
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_resources_share, R.string.resources_share));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_vote, R.string.vote));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_voice, R.string.answer_str));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_seat, R.string.student_seat));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_course_task, R.string.course_task));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_question_answer, R.string.question_answer));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_test, R.string.test));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_leave, R.string.leave));
        homeMenuItems.add(new HomeMenuItem(R.mipmap.ic_discussion_group, R.string.discussion_group));

        return homeMenuItems;
    }

}
