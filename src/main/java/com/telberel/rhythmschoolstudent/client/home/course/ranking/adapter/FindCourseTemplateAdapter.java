/*
 * Shows course templates in a list, one per row, through bindTemplate.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.CourseTemplate;

public class FindCourseTemplateAdapter extends BaseQuickAdapter<CourseTemplate, BaseViewHolder> {
    public FindCourseTemplateAdapter() {
        super(R.layout.item_course_template);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTemplate item) {
        bindTemplate(helper, item);
    }

    protected void bindTemplate(BaseViewHolder viewHolder, CourseTemplate template) {
        // The teacher name and the template id are inserted into the teacher_name and join_code
        // string resources, so their labels come from resources; the course name is shown as it
        // is.
        viewHolder.setText(R.id.course_name, template.getName())
                .setText(R.id.tv_teacher_name, mContext.getString(R.string.teacher_name, template.getTeacherName()))
                .setText(R.id.tv_join_code, mContext.getString(R.string.join_code, template.getId()));
    }
}
