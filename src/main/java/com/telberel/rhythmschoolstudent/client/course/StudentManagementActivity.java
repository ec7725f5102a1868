/*
 * Lists the members of one course in a divided RecyclerView. The course id arrives as the
 * "course_id" intent extra. onCreate checks the id, sets up the list and its adapter, and then
 * requests the members once. A successful response replaces the adapter's data. The request is
 * kept in a field so onDestroy can cancel it if it is still pending.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.course.adapter.StudentListAdapter;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Member;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

import java.util.List;

public class StudentManagementActivity extends BaseActivity {
  /**
   * All instances share this service, created once when the class loads.
   */
  private static final CourseApi studentApi = ApiUtils.createService(CourseApi.class);
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.rv_student_list)
  RecyclerView rvStudentList;
  private StudentListAdapter adapter;
  private int courseId;
  private Call<ServerResponse<List<Member>>> membersCall;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_management);
    setSupportActionBar(toolbar);
    // -1 marks a missing extra. In that case only a warning toast is shown, and the list is never
    // set up or loaded.
    courseId = getIntent().getIntExtra("course_id", -1);
    if (courseId == -1) {
      ToastUtils.warningById(R.string.data_incorrect);
    } else {
      init();
    }
  }

  private void init() {
    initRecyclerView();
    loadMembers();
  }

  private void initRecyclerView() {
    // Here the divider-height resource sets the divider's margin, not its thickness.
    rvStudentList
            .addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .marginResId(R.dimen.default_divider_height)
                    .colorResId(R.color.color_default_divider)
                    .build());
    adapter = new StudentListAdapter();
    rvStudentList.setAdapter(adapter);
    // The empty layout shows until members arrive, and stays if the course has none.
    adapter.setEmptyView(R.layout.empty_layout, rvStudentList);
  }

  private void loadMembers() {
    membersCall = studentApi.getMembers(courseId);
    membersCall.enqueue(new ResponseCallback<List<Member>>() {
      @Override
      public void onResult(boolean ok, ServerResponse<List<Member>> body) {
        if (ok) {
          if (adapter != null) {
            // setNewData replaces the current rows rather than appending to them.
            adapter.setNewData(body.getBody());
          }
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Cancels the members request if it has not finished yet.
    if (membersCall != null) {
      membersCall.cancel();
    }
    super.onDestroy();
  }
}
