/*
 * Shows the paged list of after-class tasks for one course and opens a task's detail screen when a
 * row is tapped. The course id travels from newInstance through the fragment arguments into
 * courseId. Both the page request and the click handler use that field, so it must be read before
 * the first load or click. The list reloads whenever an UpdateEvent is posted on the default
 * EventBus while the fragment is registered.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.event.UpdateEvent;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.CourseTaskApi;
import com.telberel.server_api.domain.CourseTask;
import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * Description : 课后作业
 */

public class CourseTaskListFragment extends PagedListFragment<CourseTask, BaseViewHolder> {

    /**
     * Retrofit service built once per fragment instance; every page request goes through it.
     */
    private final CourseTaskApi api = ApiUtils.createService(CourseTaskApi.class);
    private final CourseTaskAdapter adapter = new CourseTaskAdapter();

    /**
     * Stays null until onActivityCreated copies it out of the arguments.
     */
    private String courseId;

    public static CourseTaskListFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);

        CourseTaskListFragment frag = new CourseTaskListFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so update only receives events between these
        // two lifecycle calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key must match the one written in newInstance, or courseId stays null.
        courseId = getArguments().getString("course_id");

        setupAdapter();
        setupListeners();
    }

    private void setupAdapter() {
        setPagedAdapter(adapter);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((quickAdapter, v, i) -> onItemClick(quickAdapter, v, i));
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View v, int pos) {

        // Ignores a tap whose position lies past the end of the current data, such as a stale
        // position after the list shrank.
        if (quickAdapter.getData().size() <= pos) return;

        CourseTask task = (CourseTask) quickAdapter.getData().get(pos);
        // Copies the fragment's course id onto the task so the detail screen receives it together
        // with the task.
        task.setCourseId(courseId);
        if (!getActivity().isFinishing()) {
            CourseTaskDetailActivity.start(getActivity(), task);
        }
    }

    @Override
    protected Call createLoadTask(int offset, int pageSize) {
        // Offset and page size come from the paged base class; the request is scoped to this
        // course.
        return api.getCourseTaskList(courseId, offset, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateEvent event) {
        // Delivered on the main thread, as the subscription asks, and reloads the list through the
        // inherited onRefresh.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
