/*
 * Shows one week of the student's courses in a CourseTableView and reloads them on pull-to-refresh
 * or when an AccountChangedEvent arrives. A load fetches page 1 and then page 2 of the user's
 * courses for the week's date range. Both pages are merged into the shared courses list without
 * duplicates, and the table is rebuilt only when page 2 succeeds. Tapping a cell finds the
 * matching Course and opens its detail screen. onDestroy cancels the stored calls and removes the
 * EventBus registration.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.telberel.coursetable.CourseTableView;
import com.telberel.coursetable.model.CourseEntry;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.event.AccountChangedEvent;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.util.CourseTableUtils;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Course;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CourseTableFragment extends BaseFragment {

  /**
   * One service instance, shared by every CourseTableFragment and created when the class loads.
   */
  private static final CourseApi api = ApiUtils.createService(CourseApi.class);

  @BindView(R.id.course_table_view)
  CourseTableView courseTableView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;

  /**
   * Courses merged from both pages. The list is cleared before each reload, and the click listener
   * reads it to map a cell back to its Course.
   */
  private final List<Course> courses = new ArrayList();
  private String startTime;

  private String endTime;
  /**
   * Latest page 1 and page 2 requests, kept so that onDestroy can cancel them. Each new load
   * overwrites them.
   */
  private Call<ServerResponse<PageResult<Course>>> initialCall;
  private Call<ServerResponse<PageResult<Course>>> refreshCall;

  /**
   * The dates travel as arguments in yyyy-MM-dd form. createView parses them, and requestCourses
   * extends them to full timestamps.
   */
  public static CourseTableFragment newInstance(String startTime, String endTime) {
    Bundle bundle = new Bundle();
    bundle.putString("start_time", startTime);
    bundle.putString("end_time", endTime);
    CourseTableFragment fragment = new CourseTableFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  @Nullable
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // getArguments is non-null only when the fragment came from newInstance. The week range is
    // handed to CourseTableView through a static setter before the layout is inflated.
    startTime = getArguments().getString("start_time");
    endTime = getArguments().getString("end_time");
    CourseTableView.setDateRange(DateUtils.parseDate(startTime, "yyyy-MM-dd"), DateUtils.parseDate(endTime, "yyyy-MM-dd"));
    return inflater.inflate(R.layout.fragment_course_table, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }

  private void init() {
    courses.clear();
    setupView();
    bindListeners();
  }

  private void setupView() {
    resetRefresh();
  }

  /**
   * autoRefresh starts the refresh, and the listener set in bindListeners turns it into a full
   * reload. The null check skips this when the layout was not bound.
   */
  private void resetRefresh() {
    if (refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  private void bindListeners() {
    // Cells are matched to courses by comparing each Course's detail id with the cell id. The
    // whole Course is sent to the detail screen as the "course_entity" extra.
    courseTableView.setItemCourseClickListener(new CourseTableView.OnCourseClickListener() {
      @Override
      public void onCourseClick(View v, CourseEntry courseCell) {
        for (Course course : courses) {
          if (course.getCourseDetailId() == courseCell.getId()) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_entity", course);
            startActivity(intent);
          }
        }
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        // Clearing first makes every refresh a full reload, so courses no longer returned by the
        // server drop out of the table.
        courses.clear();
        loadFirstPage();
      }
    });
  }

  /**
   * Page 2 is requested as soon as page 1 answers, before page 1's data is merged and whether or
   * not it succeeded. If page 1 fails, page 2 is still requested three seconds later.
   */
  private void loadFirstPage() {
    initialCall = requestCourses(1);
    initialCall.enqueue(new ResponseCallback<PageResult<Course>>() {
      @Override
      public void onResult(boolean isOk, ServerResponse<PageResult<Course>> sr) {
        loadSecondPage();
        if (isOk) {
          // contains relies on Course.equals, so a course returned on both pages is stored only
          // once.
          for (Course course : sr.getBody().getList()) {
            if (!courses.contains(course)) {
              courses.add(course);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ServerResponse<PageResult<Course>>> call, Throwable t) {
        // Still request the second set after a short delay.
        try {
          // The timer emits once after three seconds and is observed on the main thread, where
          // loadSecondPage runs. The subscription goes to addDisposable.
          addDisposable(Observable.timer(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              loadSecondPage();
            }
          }));
        } catch (Exception e) {
          e.printStackTrace();
        }
        super.onFailure(call, t);
      }
    });
  }

  private void loadSecondPage() {
    refreshCall = requestCourses(2);
    refreshCall.enqueue(new ResponseCallback<PageResult<Course>>() {
      @Override
      public void onResult(boolean isOk, ServerResponse<PageResult<Course>> sr) {
        // The refresh indicator is stopped here on success and in onFailure, because page 2 always
        // ends a load.
        if (!(refreshLayout == null || !refreshLayout.isRefreshing())) {
          refreshLayout.finishRefresh();
        }
        if (isOk) {
          for (Course course : sr.getBody().getList()) {
            if (!courses.contains(course)) {
              courses.add(course);
            }
          }
          // Skipped when the activity is gone or finishing, or the view is unbound, since the
          // response can arrive after the screen closes.
          if (!(getActivity() == null || getActivity().isFinishing() || courseTableView == null)) {
            // The merged courses are laid out against every date of the week. Page 1 results
            // therefore appear only once page 2 has succeeded.
            courseTableView.setWeekCourseViewData(CourseTableUtils.buildCourseTable(courses, getWeekDates().toArray(new String[0])));
          }
        }
      }

      @Override
      public void onFailure(Call<ServerResponse<PageResult<Course>>> call, Throwable t) {
        if (!(refreshLayout == null || !refreshLayout.isRefreshing())) {
          refreshLayout.finishRefresh();
        }
        super.onFailure(call, t);
      }
    });
  }

  private List<String> getWeekDates() {
    // Both bounds are parsed with the same yyyy-MM-dd pattern as the arguments, so the range
    // matches the week this fragment was created for.
    return DateUtils.getDateRange(DateUtils.parseDate(startTime, "yyyy-MM-dd"), DateUtils.parseDate(endTime, "yyyy-MM-dd"));
  }

  private Call<ServerResponse<PageResult<Course>>> requestCourses(int page) {
    // The range covers whole days, from startTime at 00:00:00 to endTime at 23:59:59. With no
    // logged-in user, an empty user id and university 0 are sent.
    return api.selectCoursesByTime(UserUtils.getUserInfo() == null ? "" : UserUtils.getUserInfo().getId(), 1, startTime + " 00:00:00", endTime + " 23:59:59", UserUtils.getUserInfo() == null ? 0L : UserUtils.getUserInfo().getUniversityId(), page, 1, 10000);
  }

  /**
   * Delivered on the main thread, where courses is also read and written. The new sign status is
   * copied onto equal courses, but the list is then cleared and reloaded, so server data replaces
   * it. A null event still triggers the reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void update(AccountChangedEvent event) {
    if (event != null) {
      Course updatedCourse = event.getCourse();
      for (Course course : courses) {
        if (course.equals(updatedCourse)) {
          course.setSignStatus(updatedCourse.getSignStatus());
        }
      }
    }
    courses.clear();
    loadFirstPage();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so events can arrive while the view is
    // gone. That is why loadSecondPage checks courseTableView before use.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    // Either call may be null if no load has started yet, hence the checks before cancel.
    if (initialCall != null) {
      initialCall.cancel();
    }
    if (refreshCall != null) {
      refreshCall.cancel();
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
