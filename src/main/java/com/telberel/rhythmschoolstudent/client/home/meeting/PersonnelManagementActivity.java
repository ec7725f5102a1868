/*
 * Shows the members of one meeting, whose id comes from the "meeting_id" intent extra. onCreate
 * sets the layout and toolbar and reads the id. It then sets up the RecyclerView with its adapter
 * and empty view and loads the members once. A successful response replaces the adapter's data.
 * The pending call is kept in a field so onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.meeting.adapter.PersonnelManagementAdapter;
import com.telberel.rhythmschoolstudent.utils.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Member;

import java.util.List;

import network.ApiCall;

public class PersonnelManagementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_personnel_management_list)
    RecyclerView rvPersonnelManagementList;

    private PersonnelManagementAdapter adapter;

    private int meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_management);
        setSupportActionBar(toolbar);

        // -1 is the fallback when the extra is missing. In that case a toast shows, and init is
        // skipped, so no list is set up and no request is sent, but the activity stays open.
        meetingId = getIntent().getIntExtra("meeting_id", -1);
        if (meetingId == -1) {
            ToastUtils.warning("未获取到会议的ID");
            return;
        }

        init();
    }

    private void init() {
        setupRecyclerView();

        loadMembers();
    }

    private void setupRecyclerView() {
        rvPersonnelManagementList.setLayoutManager(new LinearLayoutManager(this));
        rvPersonnelManagementList.addItemDecoration(new com.e.a.b_2.a_2(this)
                .dz(R.dimen.default_divider_height).tJ());

        adapter = new PersonnelManagementAdapter();
        rvPersonnelManagementList.setAdapter(adapter);
        // The empty layout is shown while the adapter holds no items, for example before the
        // response arrives or when the body is an empty list.
        adapter.setEmptyView(R.layout.empty_layout, rvPersonnelManagementList);
    }

    /**
     * Static, so it is created once when the class loads and shared by every instance.
     */
    private static final MeetingApi api = ApiUtils.getApi(MeetingApi.class);
    private ApiCall<ServerResponse<List<Member>>> request;

    private void loadMembers() {
        request = api.getMembers(meetingId);
        request.enqueue(new ResponseCallback<List<Member>>(this, "加载中...") {
            @Override
            public void onResponse(boolean success, ServerResponse<List<Member>> response) {
                if (success) {
                    // setNewData replaces the whole list; BaseQuickAdapter treats a null body as
                    // an empty list.
                    PersonnelManagementActivity.this.adapter.setNewData(response.getBody());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // request is null when the meeting id was missing, since loadMembers never ran.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
