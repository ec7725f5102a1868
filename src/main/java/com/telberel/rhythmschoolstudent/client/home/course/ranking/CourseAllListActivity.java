/*
 * Lists every course built from one course template, with each entry's scoring data, and opens a
 * course's scoring ranking when a child view in a row is tapped. A caller launches it through
 * start with a serialized CourseTemplate. onCreate reads that template back before init runs,
 * because both the title and the ranking request depend on it. init runs three steps in order: it
 * attaches the list, sets the titles and starts loading, then binds the click handler. Loaded
 * results replace the adapter's data as they arrive.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.course.repository.CourseTemplateRepository;
import com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter.CourseAllListAdapter;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.CourseTemplate;
import com.telberel.server_api.domain.ScoringRankCourse;
import com.telberel.server_api.domain.UserInfo;

import java.util.List;

public class CourseAllListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.rv_course_all)
    RecyclerView rvCourseAll;

    /**
     * The adapter is created with the activity, so setupView can attach it and the load callback
     * can fill it.
     */
    private final CourseAllListAdapter courseAdapter = new CourseAllListAdapter();
    /**
     * Read from the intent in onCreate and assumed non-null afterwards: setupTitle and
     * loadRankingData dereference it without a check.
     */
    private CourseTemplate courseTemplate;

    /**
     * A null context makes this return without launching anything.
     */
    public static void start(Context context, final CourseTemplate courseTemplate) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CourseAllListActivity.class);
        // The extra key must match the one read back in onCreate, or the template arrives as null.
        intent.putExtra("course_tempalte_entity", courseTemplate);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_all_list);
        setSupportActionBar(toolbar);
        // This has to run before init, because setupTitle and loadRankingData read the template's
        // name and id.
        courseTemplate  = (CourseTemplate)getIntent().getSerializableExtra("course_tempalte_entity");

        init();
    }

    private void init() {
        setupView();
        setupTitle();
        bindListeners();
    }

    private void setupView() {
        rvCourseAll.setLayoutManager(new WrapLinearLayoutManager(this));
        rvCourseAll.setAdapter(courseAdapter);
    }

    /**
     * Sets the action bar title to the template name followed by the ranking suffix, and copies
     * the plain name into the header text. It then starts the data load, so loading always follows
     * title setup.
     */
    private void setupTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(courseTemplate.getName() + "-排行");
        }
        tvCourseName.setText(courseTemplate.getName());
        loadRankingData();
    }

    private void bindListeners() {
        courseAdapter.setOnItemChildClickListener((CourseAllListActivity.this::onItemChildClick));
    }

    /**
     * The size check drops a tap at or past the end of the data; with 3 items, position 3 returns.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().size() <= position) {
            return;
        }

        ScoringRankCourse course = (ScoringRankCourse)adapter.getData().get(position);
        // Only the detail id and name are copied into the Course. Those are the two fields
        // CourseScoringRankingActivity reads, for its ranking request and its title.
        Course courseDetail = new Course();
        courseDetail.setCourseDetailId(course.getDetailId());
        courseDetail.setName(course.getClassName());
        CourseScoringRankingActivity.start(this, courseDetail);
    }

    /**
     * Without a session user or a user id, no request is made and the list stays empty.
     */
    private void loadRankingData() {
        UserInfo userInfo = SessionManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getId() == null) {
            return;
        }
        // The template id is narrowed with intValue(). The cast makes the method reference a
        // Consumer so subscribe takes the result and error callback form. Each result replaces the
        // adapter's data; on error the list keeps what it shows.
        addDisposable(CourseTemplateRepository.INSTANCE.loadScoringCourses(courseTemplate.getId().intValue(), userInfo.getId()).subscribe((Consumer<List<ScoringRankCourse>>) courseAdapter::setNewData, (Consumer<Throwable>) throwable -> { }));
    }


}
