/*
 * Binds one ScoringRankCourse per list row: convert hands each item to bindCourseItem, which shows
 * the score with an enlarged number, then splits the actual start time into a date and a time of
 * day. The room name and the click listener on cl_course are set in that same step, so a row whose
 * start time does not split cleanly gets neither.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.server_api.domain.ScoringRankCourse;

/**
 * @Description 所有课程适配器
 */
public class CourseAllListAdapter extends BaseQuickAdapter<ScoringRankCourse, BaseViewHolder> {
    public CourseAllListAdapter() {
        super(R.layout.item_course_time_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoringRankCourse item) {
        bindCourseItem(helper, item);
    }

    protected void bindCourseItem(BaseViewHolder helper, ScoringRankCourse course) {
        TextView tvCourseScore = helper.getView(R.id.tv_course_score);
        // A missing score shows as "--"; otherwise the value goes through ScoreFormatter before it
        // becomes text.
        String score = course.getScore() == null ? "--" : String.valueOf(ScoreFormatter.formatScore(course.getScore().doubleValue()));
        SpannableString spanString = new SpannableString(score + " 分");
        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);
        // The span stops one character short of the end. For "85 分" (length 4) it covers indices 0
        // to 3, so "85 " is drawn at 1.6 times size while the unit stays normal.
        spanString.setSpan(span, 0, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCourseScore.setText(spanString);
        String[] time = course.getActStartTime().split(" ");
        // Only a value with exactly one space, date before time, fills these views; any other
        // shape leaves them untouched.
        if(time.length==2){
            String date = time[0];
            String hour = time[1];
            helper.setText(R.id.tv_course_start_time, hour)
                    .setText(R.id.tv_course_address, course.getRoomName())
                    .setText(R.id.course_time, date)
                    .addOnClickListener(R.id.cl_course);
        }
    }
}
