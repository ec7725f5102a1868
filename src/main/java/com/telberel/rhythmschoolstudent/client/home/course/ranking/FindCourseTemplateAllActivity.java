/*
 * Lists the course templates available to the signed-in user. Tapping a template opens
 * CourseAllListActivity for it. start launches the screen with no extras. init attaches the list
 * with a divider, requests the templates using the course status filters and the user id, and
 * binds the item click. Each result replaces the adapter's data unless the activity is finishing.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.course.repository.CourseTemplateRepository;
import com.telberel.rhythmschoolstudent.client.home.course.ranking.adapter.FindCourseTemplateAdapter;
import com.telberel.rhythmschoolstudent.utils.CourseStatusUtils;
import com.telberel.rhythmschoolstudent.utils.DividerUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.domain.CourseTemplate;
import com.telberel.server_api.domain.UserInfo;

import java.util.List;

public class FindCourseTemplateAllActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_course_template_all)
    RecyclerView rvCourseTemplateAll;

    private final FindCourseTemplateAdapter templateAdapter = new FindCourseTemplateAdapter();

    /**
     * A null context makes this return without launching anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, FindCourseTemplateAllActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_course_all);
        setSupportActionBar(toolbar);

        init();
    }

    /**
     * Loading begins before the click listener is bound, so the listener is already in place when
     * the user can tap rows.
     */
    private void init() {
        setupView();
        loadData();
        bindListeners();
    }

    private void setupView() {
        rvCourseTemplateAll.setLayoutManager(new WrapLinearLayoutManager(this));
        rvCourseTemplateAll.addItemDecoration(DividerUtils.createDefaultDivider(this));
        rvCourseTemplateAll.setAdapter(templateAdapter);
    }

    private void loadData() {
        loadCourseTemplates();
    }

    private void bindListeners() {
        templateAdapter.setOnItemClickListener(FindCourseTemplateAllActivity.this::onItemClick);
    }

    /**
     * Taps at or beyond the data size are ignored; the rest pass the tapped template to
     * CourseAllListActivity.start.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().size() <= position) {
            return;
        }

        final CourseTemplate template = (CourseTemplate)adapter.getData().get(position);
        CourseAllListActivity.start(this, template);
    }

    /**
     * The filters are fetched before the user checks, but they are used only when a session user
     * with an id exists. Otherwise nothing is requested.
     */
    private void loadCourseTemplates() {
        final UserInfo userInfo = SessionManager.getUserInfo();
        final String filter[] = CourseStatusUtils.getFilters();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getId() == null) {
            return;
        }
        addDisposable(CourseTemplateRepository.INSTANCE.loadTemplates(filter, userInfo.getId()).subscribe(FindCourseTemplateAllActivity.this::onTemplatesLoaded));
    }

    /**
     * Results that arrive while the activity is finishing are dropped rather than put into the
     * adapter.
     */
    private void onTemplatesLoaded(final List<CourseTemplate> templates) throws Exception {
        if (isFinishing()) {
            return;
        }
        templateAdapter.setNewData(templates);
    }

}
