/*
 * Renders one CourseTask per list row. bindTask sets the task content, shows the description only
 * when it has text, and formats the finish time as a yyyy-MM-dd deadline.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.server_api.domain.CourseTask;

/**
 * @Description 课程任务适配器
 */
public class CourseTaskAdapter extends BaseQuickAdapter<CourseTask, BaseViewHolder> {
    public CourseTaskAdapter() {
        // No initial list is passed to the base adapter.
        super(R.layout.item_course_task, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTask item) {
        bindTask(helper, item);
    }

    protected void bindTask(BaseViewHolder helper, CourseTask task) {
        helper.setText(R.id.tv_task_content, task.getContent());
        TextView tvDesc = helper.getView(R.id.tv_desc);
        // A null or empty description hides tv_desc with GONE, so it takes no space in the row.
        if(TextUtils.isEmpty(task.getDescribe())){
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
        }
        tvDesc.setText(task.getDescribe());
        helper.setText(R.id.tv_desc, task.getDescribe());
        try {
            // getFinishTime must be a millisecond string. A null or non-numeric value makes
            // parseLong throw, and the catch then blanks the deadline.
            helper.setText(R.id.tv_finish_time, "截止时间：" + DateUtils.formatMillis(Long.parseLong(task.getFinishTime()), "yyyy-MM-dd"));
        } catch (Exception e) {
            // finish time missing or not a timestamp: clear it
            helper.setText(R.id.tv_finish_time, "");
        }
    }
}
