/*
 * Shows a lesson-end panel inside a FrameLayout, with an underlined "课堂表现分" label, a score and a
 * ranking. Every constructor path ends in initView. initView inflates the layout, adds it as a
 * child and binds the two TextViews, which start out showing the "- -" placeholder. Callers then
 * pass values to setCourseScore and setScoringRanking, and either one shows the placeholder again
 * when given null.
 */
package com.telberel.rhythmschoolstudent.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

/**
 * <pre>
 * Desc   : 下课评分
 * </pre>
 */

public class CourseScoringView extends FrameLayout {


    /**
     * Bound in bindViews; it stays null only if the inflated layout lacks the id.
     */
    private TextView scoreText;
    private TextView rankingText;


    public CourseScoringView(@NonNull Context context) {
        this(context, null);
    }

    public CourseScoringView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseScoringView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defAttr) {
        super(context, attrs, defAttr);
        // Every constructor calls initView, so the child views exist as soon as construction
        // finishes.
        initView(context);
    }


    @RequiresApi(api = LOLLIPOP)
    public CourseScoringView(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated with this as parent but not attached, so its layout_* attributes
        // resolve against this FrameLayout before addView.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_course_scoring, this, false);
        this.addView(rootView);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        scoreText = rootView.findViewById(R.id.tv_course_scoring);
        rankingText = rootView.findViewById(R.id.tv_scoring_ranking);
        setScoringLabelUnderLine(rootView.findViewById(R.id.tv_corse_scroing_label));

        // Both values start as the "- -" placeholder until the caller supplies data.
        setCourseScore(null);
        setScoringRanking(null);

    }

    /**
     * 给评分Label添加下划线
     *
     * @param label
     */
    private void setScoringLabelUnderLine(TextView label) {
        SpannableString spannableString = new SpannableString("课堂表现分");
        // Underlines the whole label from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(spannableString);
    }


    /**
     * 设置课堂表现评分,如果是{@code null}则显示"- -"
     *
     * @param score 评分
     */
    public void setCourseScore(@Nullable Integer score) {
        // The null check lets the method be called safely even if binding found no view.
        if (scoreText != null) {
            String scoreStr = "- -";

            if (score != null) {
                scoreStr = String.valueOf(score);
            }
            scoreText.setText(scoreStr);
        }
    }


    /**
     * 显示名次，如果是{@code null} 则显示"- -"
     *
     * @param ranking
     */
    public void setScoringRanking(@Nullable Integer ranking) {
        if (rankingText != null) {
            String rankingStr = "- -";
            if (ranking != null) {
                rankingStr = "第" + ranking + "名";
            }

            // The span covers indices 1 to length−1, which is everything between the first and
            // last characters. For 3, "第3名" highlights "3"; for 12, "第12名" highlights "12"; for
            // the placeholder "- -", it covers only the middle space.
            SpannableString ss = new SpannableString(rankingStr);
            // 突出显示首尾字符之间的名次
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1C82FE")), 1, rankingStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Enlarges the same range as the colour span to 1.6 times the text size.
            ss.setSpan(new RelativeSizeSpan(1.6f), 1, rankingStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankingText.setText(ss);
        }

    }


}
