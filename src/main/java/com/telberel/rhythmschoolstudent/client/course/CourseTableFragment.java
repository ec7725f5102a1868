/*
 * Shows the signed-in student's courses for the current week in a course table with pull to
 * refresh, and lets the student join a course by id from the toolbar menu. Each refresh sends two
 * requests in sequence, first with subject type 1 and then with 2. Both results are merged into
 * the shared courses list, and the table is then rebuilt from that list. A successful join posts
 * SeatInfo on the default EventBus, and this fragment receives that event too, so joining starts
 * the same reload. The in-flight calls are kept in fields so onDestroy can cancel them when it
 * unregisters from the bus.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.coursetable.CourseTableView;
import com.telberel.coursetable.model.CourseEntry;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.main.ToolbarProvider;
import com.telberel.rhythmschoolstudent.event.SeatInfo;
import com.telberel.rhythmschoolstudent.util.CourseTableUtils;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.AddCourse;
import com.telberel.server_api.domain.Course;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTableFragment extends BaseFragment implements ToolbarProvider {
  /**
   * All instances share one CourseApi service, created when the class loads.
   */
  private static final CourseApi courseApi = ApiUtils.createService(CourseApi.class);
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.course_table_view)
  CourseTableView courseTableView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  /**
   * Both request callbacks append to this list, and the course-click listener searches it. The
   * list is emptied at the start of each reload.
   */
  private List<Course> courses = new ArrayList<>();
  private Call<ServerResponse<PageResult<Course>>> coursesCall;
  private Call<ServerResponse<PageResult<Course>>> tableCall;
  private Call<ServerResponse<Void>> addCourseCall;

  @Override
  @Nullable
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_course_table, container, false);
  }

  @Override
  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the add-course item never appears.
    setHasOptionsMenu(true);
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).setSupportActionBar(toolbar);
    }
    init();
  }

  private void init() {
    courses.clear();
    // Puts the layout into its refreshing state. The listener added in initListeners runs
    // reloadCourses when the layout refreshes.
    autoRefresh();
    initListeners();
  }

  private void autoRefresh() {
    refreshLayout.autoRefresh();
  }

  private void initListeners() {
    courseTableView.setItemCourseClickListener(new CourseTableView.OnCourseClickListener() {
      @Override
      public void onCourseClick(View view, CourseEntry courseEntry) {
        // Matches the tapped table entry back to its Course by course detail id, and each matching
        // Course opens its own CourseDetailActivity.
        for (Course course : courses) {
          if (course.getCourseDetailId() == courseEntry.getId()) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_entity", course);
            startActivity(intent);
          }
        }
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        reloadCourses();
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.course, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_add_course:
        showAddCourseDialog();
        break;
    }
    // Items other than menu_add_course fall through, and the super result is returned in every
    // case.
    return super.onOptionsItemSelected(item);
  }

  private void showAddCourseDialog() {
    final AppCompatDialog dialog = DialogUtils.showLayoutDialog(getActivity(), R.layout.dialog_add);
    // When DialogUtils returns null, nothing is shown and no submit listener is set.
    if (dialog != null) {
      TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
      final EditText etInput = (EditText) dialog.findViewById(R.id.et_user_input);
      Button button = (Button) dialog.findViewById(R.id.btn_submit);
      title.setText("加入课程");
      etInput.setHint("请输入课程ID");
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String s = etInput.getText().toString().trim();
          // The input is trimmed first, so blank or whitespace-only input keeps the dialog open
          // and shows the hint toast instead of sending a request.
          if (!TextUtils.isEmpty(s)) {
            submitAddCourse(s);
            dialog.dismiss();
          } else {
            ToastUtils.info("请输入课程ID");
          }
        }
      });
    }
  }

  private void submitAddCourse(String courseId) {
    AddCourse addCourse = new AddCourse();
    addCourse.setId(courseId);
    // Unlike createCourseCall, this reads the user id with no null check, so it needs a signed-in
    // session.
    addCourse.setStudentId(SessionManager.getUserInfo().getId());
    addCourseCall = courseApi.addMember(addCourse);
    addCourseCall.enqueue(new ResponseCallback<Void>() {
      @Override
      public void onResult(boolean ok, ServerResponse<Void> body) {
        if (ok) {
          ToastUtils.showSuccess("加入成功");
          // This fragment's update method receives the SeatInfo and runs reloadCourses, so the
          // joined course shows up without a manual pull.
          EventBus.getDefault().post(new SeatInfo());
        }
      }
    });
  }

  private void reloadCourses() {
    // Because the list is cleared first, color flags are copied only between courses fetched
    // within this reload, never from an earlier one.
    courses.clear();
    coursesCall = createCourseCall(1);
    coursesCall.enqueue(new ResponseCallback<PageResult<Course>>() {
      @Override
      public void onResult(boolean ok, ServerResponse<PageResult<Course>> response) {
        // The table request starts before this result is merged, whether or not this request
        // succeeded. onFailure below does the same, so both outcomes lead to fetchCourseTable.
        fetchCourseTable();
        if (ok) {
          List<Course> list = response.getBody().getList();
          for (Course course : list) {
            // Each held course with the same name hands over its color flag, and the last match
            // wins. For example, with three held "Math" courses, the incoming "Math" takes the
            // third one's flag.
            for (Course knownCourse : courses) {
              if (course.getName().equals(knownCourse.getName())) {
                course.setColorFlag(knownCourse.getColorFlag());
              }
            }
            // Duplicates are found with Course's equals, so a course returned by both requests is
            // kept once only if equals treats the two copies as equal.
            if (!courses.contains(course)) {
              courses.add(course);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ServerResponse<PageResult<Course>>> call, Throwable e) {
        fetchCourseTable();
        super.onFailure(call, e);
      }
    });
  }

  private void fetchCourseTable() {
    tableCall = createCourseCall(2);
    tableCall.enqueue(new ResponseCallback<PageResult<Course>>() {
      @Override
      public void onResult(boolean ok, ServerResponse<PageResult<Course>> response) {
        // The spinner stops whatever the outcome. refreshLayout is null once the view binding has
        // been cleared, which is why it is checked first.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
          refreshLayout.finishRefresh();
        }
        if (ok) {
          List<Course> list = response.getBody().getList();
          for (Course course : list) {
            for (Course knownCourse : courses) {
              // Names are trimmed in this pass, so "Math " and "Math" share a color flag here.
              if (course.getName().trim().equals(knownCourse.getName().trim())) {
                course.setColorFlag(knownCourse.getColorFlag());
              }
            }
            if (!courses.contains(course)) {
              courses.add(course);
            }
          }
          // The table is rebuilt from the whole merged list, and only while the activity is alive
          // and courseTableView is still bound.
          if (getActivity() != null && !getActivity().isFinishing() && courseTableView != null) {
            courseTableView.setWeekCourseViewData(CourseTableUtils.buildCourseTable(courses));
          }
        }
      }

      @Override
      public void onFailure(Call<ServerResponse<PageResult<Course>>> call, Throwable e) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
          refreshLayout.finishRefresh();
        }
        super.onFailure(call, e);
      }
    });
  }

  /**
   * Builds the current-week course query, from DateUtils week start to week end, for the signed-in
   * user. With no session it sends an empty user id and university id 0 instead of throwing. The
   * other arguments 1, 1 and 100 are always passed unchanged.
   */
  private Call<ServerResponse<PageResult<Course>>> createCourseCall(int subjectType) {
    return courseApi.selectCoursesByTime(SessionManager.getUserInfo() == null ? "" : SessionManager.getUserInfo().getId(),
            1,
            DateUtils.getWeekStart(),
            DateUtils.getWeekEnd(),
            SessionManager.getUserInfo() == null ? 0L : SessionManager.getUserInfo().getUniversityId(),
            subjectType,
            1,
            100);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void update(SeatInfo seatInfo) {
    // Any SeatInfo event, whatever it carries, starts a full reload.
    reloadCourses();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment stays registered until onDestroy, so a reload can run after its view is gone.
    // That is why fetchCourseTable null-checks the bound views.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    // Each field holds only the latest call of its kind, so only those calls are cancelled.
    // Earlier calls from repeated refreshes are not tracked.
    if (coursesCall != null) {
      coursesCall.cancel();
    }

    if (tableCall != null) {
      tableCall.cancel();
    }
    if (addCourseCall != null) {
      addCourseCall.cancel();
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


}
