/*
 * Binds each Course to one item_course_list row, filling title, room, start time, teacher name and
 * join code. convert only forwards to bindCourse, so a subclass can override bindCourse to change
 * the row without touching convert.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Course;

public class CourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseListAdapter() {
        super(R.layout.item_course_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, Course item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_class_room, item.getRoomName());
        // Teacher name and join code pass through format string resources, so only the argument
        // comes from the course and the surrounding text comes from resources.
        helper.setText(R.id.tv_teacher_name, mContext.getString(R.string.teacher_name, item.getTeacherName()));
        helper.setText(R.id.tv_time, item.getActStartTime());
        helper.setText(R.id.tv_join_code, mContext.getString(R.string.join_code, item.getId()));
    }

}
