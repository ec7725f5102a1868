/*
 * Lists test results. Each row shows the student name through a formatted string resource, an HTML
 * score line, the exam name, the start time, the time cost as a plain number and the status name.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.server_api.domain.TestResult;

public class TestResultListAdapter extends BaseQuickAdapter<TestResult, BaseViewHolder> {

    public TestResultListAdapter() {
        super(R.layout.item_test_result, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestResult item) {
        helper.setText(R.id.tv_student_name, mContext.getString(R.string.test_student_name, item.getUserName()));
        // The score text carries font tags, so Html.fromHtml turns them into styled spans before
        // display.
        helper.setText(R.id.tv_student_score, Html.fromHtml(buildScoreText(item)));
        helper.setText(R.id.tv_test_title, item.getExamName());
        // The pattern shows month, day, hour and minute only, for example "03-07 14:05".
        helper.setText(R.id.tv_test_start_time, DateUtils.formatMillis(item.getStartTime(), "MM-dd HH:mm"));
        helper.setText(R.id.tv_student_time_cost, String.valueOf(item.getTime()));
        helper.setText(R.id.tv_test_status, item.getStatusName());
    }

    /**
     * Puts the test_score label before the score and the total, each wrapped in its own font
     * colour tag and joined by "/". A score of 85 out of 100 displays as label + "85/100", with
     * the two numbers in different colours.
     */
    private String buildScoreText(TestResult testResult) {
        return mContext.getString(R.string.test_score) +
                "<font color='#ff2d2d'>" + testResult.getScore() + "</font>/" +
                "<font color='#1C89E6'>" + testResult.getTotalScore() + "</font>";

    }
}
