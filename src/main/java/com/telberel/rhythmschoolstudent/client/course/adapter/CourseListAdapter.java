/*
 * Shows Course items in rows of item_course_list, starting with no data. convert passes each row
 * to bindCourse, which a subclass can override. bindCourse sets the title to the course name and
 * formats room, teacher and actual start time through string resources that take each value as an
 * argument.
 */
package com.telberel.rhythmschoolstudent.client.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Course;

public class CourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseListAdapter() {
        super(R.layout.item_course_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course course) {
        bindCourse(helper, course);
    }

    protected void bindCourse(BaseViewHolder helper, Course course) {

        helper.setText(R.id.tv_title, course.getName());
        helper.setText(R.id.tv_class_room, mContext.getString(R.string.room_name, course.getRoomName()));
        helper.setText(R.id.tv_teacher_name, mContext.getString(R.string.teacher_name, course.getTeacherName()));
        helper.setText(R.id.tv_time, mContext.getString(R.string.course_time, course.getActStartTime()));
    }
}
