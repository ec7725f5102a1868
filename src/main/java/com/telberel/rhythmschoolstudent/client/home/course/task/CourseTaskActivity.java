/*
 * Hosts the task list of one course. start launches the activity with the course id in the
 * "course_id" extra. onCreate sets the layout and the toolbar, then init reads that extra and puts
 * a CourseTaskListFragment into fl_content.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ToastUtils;

/**
 * @Description 课程任务
 */
public class CourseTaskActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String courseId;

    public static void start(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseTaskActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task);
        setSupportActionBar(toolbar);
        init();
    }

    private void init() {
        initView();
        loadTaskFragment();
    }

    private void loadTaskFragment() {
        // This key must match the one written by start.
        courseId = getIntent().getStringExtra("course_id");
        // With a null or empty id, a warning toast appears and the activity stays open with no
        // fragment shown.
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.warning("课程ID不能为空");
            return;
        }

        // replace swaps out any fragment already in fl_content instead of stacking another on top
        // of it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CourseTaskListFragment.newInstance(courseId))
                .commit();
    }

    private void initView() {
    }
}
