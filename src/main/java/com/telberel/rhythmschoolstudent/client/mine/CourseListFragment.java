/*
 * Shows a paged list of courses for the signed-in user and supplies the paging base class
 * PagedListFragment2 with two Retrofit call factories, createDataCall and createExtraCall. Both
 * factories read the user id and university id from SessionManager each time they build a call.
 * Calling search switches both factories from the time-based course query to the keyword query and
 * then calls onRefresh so the list reloads with the new keyword. Tapping a row opens
 * CourseDetailActivity and passes it the tapped Course.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment2;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.course.adapter.CourseListAdapter;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Course;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

public class CourseListFragment extends PagedListFragment2<Course, BaseViewHolder> {

        //是否搜索状态
    private boolean isSearching  =false;
    //搜索关键字
    private  String searchKeyword= "";

    public static CourseListFragment newInstance() {
        Bundle args = new Bundle();

        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be set before initItemClickListener runs, because that method reads it
        // back through getListAdapter and skips wiring the listener when it is null.
        setListAdapter(new CourseListAdapter());
        initRecyclerView();
        initItemClickListener();
    }

    private void initRecyclerView() {
        getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_default_divider)
                .sizeResId(R.dimen.default_divider_height)
                .build());
        getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    private void initItemClickListener() {
        BaseQuickAdapter adapter = getListAdapter();
        if (adapter == null) return;

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, and the detail screen
                // receives the Course under the key "course_entity".
                Course course = (Course) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("course_entity", course);
                startActivity(intent);
            }
        });
    }

    public void search(String keyword) {
        isSearching = true;
        this.searchKeyword = keyword;
        // Relies on the inherited onRefresh to reload the list, so the keyword stored above takes
        // effect at once.
        onRefresh();
    }

    @Override
    protected Call createDataCall(int offset, int pageSize) {
        // When searching, this calls searchCourses with the stored keyword; otherwise it calls
        // selectCourses with the current time formatted as "yyyy-MM-dd HH:mm". offset and pageSize
        // pass through unchanged, and the only difference from createExtraCall is the constant 1.
        return isSearching
                ? ApiUtils.createService(CourseApi.class).searchCourses(SessionManager.getUserInfo().getId(), SessionManager.getUserInfo().getUniversityId(), 1, 1, searchKeyword, offset, pageSize)
                : ApiUtils.createService(CourseApi.class).selectCourses(SessionManager.getUserInfo().getId(), 1, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), SessionManager.getUserInfo().getUniversityId(), 1, offset, pageSize);
    }

    @Override
    protected Call createExtraCall(int offset, int pageSize) {
        // Mirrors createDataCall argument for argument, except that it passes 2 where
        // createDataCall passes 1: the fourth argument of searchCourses and the fifth of
        // selectCourses.
        return isSearching
                ? ApiUtils.createService(CourseApi.class).searchCourses(SessionManager.getUserInfo().getId(), SessionManager.getUserInfo().getUniversityId(), 1, 2, searchKeyword, offset, pageSize)
                : ApiUtils.createService(CourseApi.class).selectCourses(SessionManager.getUserInfo().getId(), 1, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), SessionManager.getUserInfo().getUniversityId(), 2, offset, pageSize);
    }
}
