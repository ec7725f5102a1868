/*
 * Fills each row of a course ranking list from a CourseScoringRank. convert delegates to bindRank,
 * which writes the rank, user name, faculty and score as text, then has GlideHelper load the
 * user's avatar into iv_user_avatar.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.CourseScoringRank;

/**
 * @Description 课程排名适配器
 */
public class CourseScoringRankingAdapter extends BaseQuickAdapter<CourseScoringRank, BaseViewHolder> {
    public CourseScoringRankingAdapter() {
        super(R.layout.item_course_scoring_ranking);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseScoringRank item) {
        bindRank(helper, item);
    }

    protected void bindRank(BaseViewHolder helper, CourseScoringRank scoringRank) {
        // A null score shows as "--", but a null rank leaves the ranking cell blank.
        String score = scoringRank.getScore() == null ? "--" : String.valueOf(scoringRank.getScore());
        String rank = scoringRank.getRank() == null ? "" : String.valueOf(scoringRank.getRank());
        helper.setText(R.id.tv_ranking, rank)
                .setText(R.id.tv_user_name, scoringRank.getUserName())
                .setText(R.id.tv_college, scoringRank.getFacultyName())
                .setText(R.id.tv_course_score, score);
        // The avatar address is the download base URL with the resource id appended directly,
        // wrapped in a TokenGlideUrl and loaded through GlideHelper with the adapter's mContext.
        GlideHelper.with(mContext)
                .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + scoringRank.getResourceId()))
                .into((ImageView) helper.getView(R.id.iv_user_avatar));
    }
}
