/*
 * Shows the members of one course in a list. onCreate reads the course id from the intent, then
 * sets up the divider and adapter, requests the members from CourseApi and hands the response body
 * to the adapter. The request is kept in a field so that onDestroy can cancel it if it is still
 * pending.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.course.adapter.StudentListAdapter;
import com.telberel.rhythmschoolstudent.utils.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Member;
import g.Call;

import java.util.List;

/**
 * 班级成员管理
 */
public class StudentManagementActivity extends BaseActivity {
    /**
     * One CourseApi instance, created when the class is loaded and shared by every
     * StudentManagementActivity.
     */
    private static final CourseApi courseApi = ApiUtils.getApi(CourseApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;

    private int courseId;
    private StudentListAdapter adapter;
    private Call<ServerResponse<List<Member>>> membersCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_management);
        setSupportActionBar(toolbar);

        // -1 is what getIntExtra returns when the caller passed no course_id; in that case a
        // warning is shown and init is skipped, so the views are not set up and nothing is loaded.
        courseId = getIntent().getIntExtra("course_id", -1);
        if (courseId == -1) {
            ToastUtils.warningRes(R.string.data_incorrect);
            return;
        }

        init();
    }

    private void init() {
        initViews();
        loadMembers();
    }

    private void initViews() {
        // 初始化RecyclerView
        rvStudentList.addItemDecoration(new com.e.a.b_2.a_2(this)
                .dz(R.dimen.default_divider_height)
                .dw(R.color.color_default_divider)
                .tJ());

        adapter = new StudentListAdapter();
        rvStudentList.setAdapter(adapter);

        adapter.setEmptyView(R.layout.empty_layout, rvStudentList);
    }

    private void loadMembers() {
        // The call is stored before it is enqueued so that onDestroy can reach it.
        membersCall = courseApi.getCourseMembers(courseId);
        membersCall.enqueue(new ResponseCallback<List<Member>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<Member>> response) {
                // Only a successful response replaces the list contents; a failed one leaves the
                // adapter as it was.
                if (success && adapter != null) {
                    adapter.setNewData(response.getBody());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // membersCall is still null when onCreate returned early, so the check is needed;
        // cancelling drops a request that is still in flight when the screen is destroyed.
        if (membersCall != null) {
            membersCall.cancel();
        }

        super.onDestroy();
    }
}
