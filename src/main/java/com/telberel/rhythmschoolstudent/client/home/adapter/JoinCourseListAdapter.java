/*
 * Shows Course entries in rows of the item_join_course_list layout, with each row's join button
 * registered for child clicks. The adapter starts with no data, and its list is supplied later
 * through BaseQuickAdapter.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Course;

public final class JoinCourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public JoinCourseListAdapter() {
        super(R.layout.item_join_course_list, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Course from) {
        convertCourse(baseViewHolder, from);
    }

    /**
     * Every step checks the holder for null, and a null course fills each field with null instead
     * of throwing.
     */
    protected void convertCourse(BaseViewHolder baseViewHolder, Course from) {
        if (baseViewHolder != null) {
            // Registers the join button so that taps on it reach the adapter's item-child click
            // listener rather than the whole-row click listener.
            baseViewHolder.addOnClickListener(R.id.tv_join_course);
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tv_title, (CharSequence) (from != null ? from.getName() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tv_class_room,
                    (CharSequence) (from != null ? from.getRoomName() : null));
        }
        if (baseViewHolder != null) {
            // The teacher's name is formatted into the teacher_name string resource, so the
            // resource needs one argument.
            baseViewHolder.setText(R.id.tv_teacher_name,
                    (CharSequence) this.mContext.getString(
                            R.string.teacher_name,
                            from != null ? from.getTeacherName() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tv_time,
                    (CharSequence) (from != null ? from.getActStartTime() : null));
        }
        if (baseViewHolder != null) {
            // The numeric course id is boxed and formatted into the join_code string resource, so
            // a course with id 7 passes Integer 7 as the argument.
            baseViewHolder.setText(R.id.tv_join_code,
                    (CharSequence) this.mContext.getString(
                            R.string.join_code,
                            from != null ? Integer.valueOf(from.getId()) : null));
        }
    }
}
