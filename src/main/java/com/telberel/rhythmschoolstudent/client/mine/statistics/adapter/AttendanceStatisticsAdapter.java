/*
 * Binds one attendance summary to each list row. The row shows a title, five counts formatted
 * through the ci_str string resource, and the attendance rate as both a percentage label and a
 * progress bar value. The adapter starts with no data, and BaseQuickAdapter calls convert for each
 * row once items are supplied.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics.adapter;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.StatisticsBean;

/**
 * 考勤信息统计适配器
 */

public class AttendanceStatisticsAdapter extends BaseQuickAdapter<StatisticsBean, BaseViewHolder> {


    public AttendanceStatisticsAdapter() {
        super(R.layout.item_attendance_statistics, null);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, StatisticsBean statisticsBean) {
        bindStatistics(baseViewHolder, statisticsBean);
    }

    protected void bindStatistics(BaseViewHolder helper, StatisticsBean data) {
        // Falls back to the user name when the course name is null or empty, so a row without a
        // course name still shows a title.
        helper.setText(R.id.tv_name, data.getCourseName() == null || TextUtils.isEmpty(data.getCourseName()) ? data.getUserName() : data.getCourseName());
        ProgressBar progressBar = helper.getView(R.id.pb_vote_count);
        helper.setText(R.id.tv_total_num, mContext.getString(R.string.ci_str, data.getTotalNum()));
        helper.setText(R.id.tv_act_num, mContext.getString(R.string.ci_str, data.getActNum()));
        helper.setText(R.id.tv_late_num, mContext.getString(R.string.ci_str, data.getLateNum()));
        helper.setText(R.id.tv_leave_early_num, mContext.getString(R.string.ci_str, data.getLeaveEarlyNum()));
        helper.setText(R.id.tv_leave_num, mContext.getString(R.string.ci_str, data.getLeaveNum()));
        // The rate is truncated, not rounded, for both the label and the bar: 87.9 becomes "87%"
        // and progress 87.
        helper.setText(R.id.tv_current_rate, (int) data.getAttendanceRate() + "%");
        progressBar.setProgress((int) data.getAttendanceRate());
    }
}
