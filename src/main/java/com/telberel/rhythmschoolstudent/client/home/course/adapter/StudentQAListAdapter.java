/*
 * Shows each Exam as an item_student_qa row with status text, start time and name. The public
 * convert only forwards to bindExam.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.utils.ExamStatusUtils;
import com.telberel.server_api.domain.Exam;

public final class StudentQAListAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {
    public StudentQAListAdapter() {
        super(R.layout.item_student_qa, null);
    }

    public void convert(BaseViewHolder baseViewHolder, Exam exam) {
        bindExam(baseViewHolder, exam);
    }

    protected void bindExam(BaseViewHolder helper, Exam exam) {
        // A null exam leaves the row as it was; each field is set only when the holder is
        // non-null.
        if (exam != null) {
            if (helper != null) {
                helper.setText(R.id.tvQAStatus, ExamStatusUtils.getStatusText(exam.getStatus()));
            }
            if (helper != null) {
                // getStartTime goes to DateUtils.formatMillis with a 24-hour pattern down to
                // seconds (HH runs 0–23).
                helper.setText(R.id.tvQATime, DateUtils.formatMillis(exam.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (helper != null) {
                helper.setText(R.id.tvQATitle, exam.getName());
            }
        }
    }
}
