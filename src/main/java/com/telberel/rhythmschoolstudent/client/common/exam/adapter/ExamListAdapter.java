/*
 * Fills each exam row with the exam's name and then either its score or its status text. The score
 * is chosen only for a tested exam; every other exam shows the text ExamStatusUtils gives for its
 * status.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.utils.ExamStatusUtils;
import com.telberel.server_api.domain.Exam;

/**
 * The exams of a course: a tested exam (committed and scored) shows its score, any other its
 * status.
 */
public class ExamListAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {

    public ExamListAdapter() {
        super(R.layout.item_tested_exam_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Exam item) {
        helper.setText(R.id.tv_exam_title, item.getName());
        // resultStatus 2 together with status 4 marks a tested exam. Only then is getScore read
        // and parsed as a double, and the formatted score gets the 分 suffix, so "2.50" shows as
        // "2.5分".
        if (item.getResultStatus() == 2 && item.getStatus() == 4) {
            helper.setText(R.id.tv_exam_status, String.format("%s分", ScoreFormatter.formatScore(Double.parseDouble(item.getScore()))));
        } else {
            helper.setText(R.id.tv_exam_status, ExamStatusUtils.getStatusText(item.getStatus()));
        }
    }
}
