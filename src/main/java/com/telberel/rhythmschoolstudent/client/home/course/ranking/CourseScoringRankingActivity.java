/*
 * Shows the scoring ranking of one course detail. If the signed-in user appears in the ranking,
 * their own entry is pinned above the list as a header. start passes a Course in the intent, and
 * onCreate reads it back before init. setupTitle sets the title and subscribes to the rank list
 * request. The result goes through rankingCallback to onRankingLoaded, which fills the adapter and
 * then calls addCurrentUserHeader. That method builds a header row with createRankHeader and a
 * spacer with createDividerView for each entry whose user id matches the session user.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.course.repository.ScoringRankRepository;
import com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter.CourseScoringRankingAdapter;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.CourseScoringRank;
import com.telberel.server_api.domain.UserInfo;

import java.util.List;

public class CourseScoringRankingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_course_scoring_ranking)
    RecyclerView rvCourseScoringRanking;

    private final CourseScoringRankingAdapter rankingAdapter = new CourseScoringRankingAdapter();
    /**
     * Bound to onRankingLoaded when the activity is constructed, so the subscription in setupTitle
     * can pass it as a single-argument consumer.
     */
    private Consumer<List<CourseScoringRank>> rankingCallback = this::onRankingLoaded;
    /**
     * Read in onCreate. Only getName and getCourseDetailId are used, which is why the caller in
     * CourseAllListActivity fills just those two fields.
     */
    private Course course;

    public static void start(Context context, final Course course) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CourseScoringRankingActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("course_detail", course);

        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_scoring_ranking);
        setSupportActionBar(toolbar);

        course = (Course)getIntent().getSerializableExtra("course_detail");
        init();
    }

    private void init() {
        setupView();
        setupTitle();
    }

    private void setupView() {
        rvCourseScoringRanking.setLayoutManager(new WrapLinearLayoutManager(this));
        rvCourseScoringRanking.setAdapter(rankingAdapter);
    }

    /**
     * Besides setting the title, this starts the ranking request. The subscription is added
     * through addDisposable.
     */
    private void setupTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(course.getName() + "-排行");
        }
        addDisposable(ScoringRankRepository.getInstance().loadRankList(course.getCourseDetailId()).subscribe(rankingCallback));
    }

    /**
     * A null list is ignored and leaves the adapter unchanged. Otherwise the data is set before
     * the header search, which scans the same list.
     */
    private void onRankingLoaded(final List<CourseScoringRank> courseRank) throws Exception {
        if (courseRank == null) {
            return;
        }

        rankingAdapter.setNewData(courseRank);

        addCurrentUserHeader(courseRank);
    }

    /**
     * The user id on each rank is converted with String.valueOf before it is compared to the
     * session id string; user 42 becomes "42". A header and a divider are added for each matching
     * entry, so two matches would add two pairs.
     */
    private void addCurrentUserHeader(final List<CourseScoringRank> courseRank) {
        UserInfo userInfo = SessionManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getId())) {
            return;
        }

        for (CourseScoringRank scoringRank : courseRank) {
            // 如果在排行榜中找到了自己.
            if (ObjectUtils.equals(String.valueOf(scoringRank.getUserId()), userInfo.getId())) {
                rankingAdapter.addHeaderView(createRankHeader(scoringRank));
                rankingAdapter.addHeaderView(createDividerView());
            }
        }
    }

    private View createRankHeader(final CourseScoringRank courseScoringRank) {
        // Inflating with a null parent leaves the row without layout params. They are therefore
        // set explicitly below, as full width and 70dp tall.
        View container = LayoutInflater.from(this).inflate(R.layout.item_course_scoring_ranking, null, false);
        TextView tvRanking = container.findViewById(R.id.tv_ranking);
        ImageView ivAvatar = container.findViewById(R.id.iv_user_avatar);
        TextView tvUserName = container.findViewById(R.id.tv_user_name);
        TextView tvCollege = container.findViewById(R.id.tv_college);
        TextView tvCourseScore = container.findViewById(R.id.tv_course_score);

        // Unlike a list row, the header shows the arrow view and hides the bottom line.
        View ivItemAllow = container.findViewById(R.id.iv_item_allow);
        ivItemAllow.setVisibility(View.VISIBLE);
        View vItemLine = container.findViewById(R.id.view_item_line);
        vItemLine.setVisibility(View.GONE);

        ViewGroup.LayoutParams bgLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(70.0f));
        container.setLayoutParams(bgLayoutParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)tvCourseScore.getLayoutParams();
        // The score text is pushed to the right edge by zeroing its right margin.
        layoutParams.rightMargin = 0;
        tvCourseScore.setLayoutParams(layoutParams);

        Integer rank = courseScoringRank.getRank();
        // A null rank leaves whatever text the layout defines, while a null score shows "--".
        if (rank != null) {
            tvRanking.setText(String.valueOf(rank));
        }
        tvCourseScore.setText(courseScoringRank.getScore() == null ? "--" : String.valueOf(courseScoringRank.getScore()));
        tvCollege.setText(courseScoringRank.getFacultyName());
        tvUserName.setText(courseScoringRank.getUserName());
        // The avatar URL is the download base URL followed by the resource id. It is loaded
        // through TokenGlideUrl into the image view.
        getRequestManager().load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + courseScoringRank.getResourceId())).into(ivAvatar);

        return container;
    }

    /**
     * Builds a full-width, 20dp band in the window background colour that separates the pinned
     * header from the ranking list.
     */
    private View createDividerView() {
        View divider = new View(this);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(20.0f)));
        divider.setBackgroundColor(getResources().getColor(R.color.window_background));
        return divider;
    }

}
