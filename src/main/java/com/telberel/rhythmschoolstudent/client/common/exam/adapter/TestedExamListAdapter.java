/*
 * Lists exams already taken, with each row showing the exam name and either a formatted score or
 * the raw score text.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.server_api.domain.Exam;

public class TestedExamListAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {
    public TestedExamListAdapter() {
        super(R.layout.item_tested_exam_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Exam item) {
        helper.setText(R.id.tv_exam_title, item.getName());
        TextView tvStatus = helper.getView(R.id.tv_exam_status);
        // Only when resultStatus is 2 and status is 4 is the score parsed as a double and
        // formatted with a "分" suffix. In that branch a non-numeric score throws
        // NumberFormatException. Every other case shows the raw string unchanged.
        if(item.getResultStatus() == 2 && item.getStatus()==4){
            double finalScore = Double.parseDouble(item.getScore());
            tvStatus.setText(String.format("%s分", ScoreFormatter.formatScore(finalScore)));
        }else {
            helper.setText(R.id.tv_exam_status,item.getScore());
        }
    }
}
