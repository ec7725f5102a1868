/*
 * Fills one list row per attendance detail record: course name, start time, online time, three
 * counts through the ci_str resource, and a status label that SignHelper maps from the numeric
 * sign status. Online time goes through ScoreFormatter and gets the 分钟 (minutes) suffix.
 * BaseQuickAdapter's convert hands each row's holder and record to bindDetail.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.server_api.domain.StatisticDetail;

/**
 * 考勤信息详情适配器
 */

public final class StatisticDetailAdapter extends BaseQuickAdapter<StatisticDetail, BaseViewHolder> {

    public StatisticDetailAdapter() {
        super(R.layout.item_statistics_detail, null);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, StatisticDetail statisticDetail) {
        bindDetail(baseViewHolder, statisticDetail);
    }



    /**
     * Each setText runs only for a non-null holder, and each field read falls back to null when
     * the record is null.
     */
    protected void bindDetail(BaseViewHolder helper, StatisticDetail data) {
        if (helper != null)
            helper.setText(R.id.tv_course_name, data != null ? data.getCourseName() : null);
        if (helper != null)
            helper.setText(R.id.tv_course_time, data != null ? data.getActStartTime() : null);
        // the online time is required; a missing value fails on unboxing
        if (helper != null)
            helper.setText(R.id.tv_online_time, new StringBuilder().append(ScoreFormatter.formatScore(data != null ? data.getOnlineTime() : null)).append("分钟").toString());
        if (helper != null)
            helper.setText(R.id.tv_exist_amount, mContext.getString(R.string.ci_str, data != null ? data.getExistAmount() : null));
        if (helper != null)
            helper.setText(R.id.tv_answer_amount,mContext.getString(R.string.ci_str, data != null ? data.getAnswerAmount() : null));
        if (helper != null)
            helper.setText(R.id.tv_call_success,mContext.getString(R.string.ci_str, data != null ? data.getCallSuccAmount() : null));
        // The status view is looked up only when there is a holder, and the label below is set
        // only when that view exists.
        TextView statusView = helper != null ? (TextView) helper.getView(R.id.tv_sign_status) : null;
        if (statusView != null) {
            Integer signStatus = data != null ? data.getSignStatus() : null;
            statusView.setText(SignHelper.getSignStatusText(signStatus.intValue()));
        }
    }
}
