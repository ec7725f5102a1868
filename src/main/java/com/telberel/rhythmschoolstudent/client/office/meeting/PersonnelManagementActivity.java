/*
 * Shows the members of one meeting, whose id arrives as the int extra "meeting_id". onCreate binds
 * the layout and toolbar. Only when the id is present does it set up the list and request the
 * members with the session's access token. On success, the response body replaces the adapter's
 * data. The pending request is kept so onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.office.meeting.adapter.PersonnelManagementAdapter;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.Member;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import retrofit2.Call;

public class PersonnelManagementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_personnel_management_list)
    RecyclerView rvPersonnelManagementList;

    private PersonnelManagementAdapter adapter;
    /**
     * One static service is shared by all instances and is built when the class loads.
     */
    private static final MeetingApi api = ApiUtils.createService(MeetingApi.class);
    private Call<ServerResponse<List<Member>>> membersCall;
    private int meetingId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_management);
        setSupportActionBar(toolbar);
        // -1 marks a missing extra, so a meeting id that really is -1 would also be treated as
        // missing.
        meetingId = getIntent().getIntExtra("meeting_id",-1);
        if(meetingId == -1){
            // With no id the screen stays empty: no adapter is set and nothing is loaded.
            ToastUtils.warning("未获取到会议的ID");
        }else {
            init();
        }
    }

    private void init(){
        setupList();
        loadMembers();
    }

    private void setupList(){
        rvPersonnelManagementList.setLayoutManager(new LinearLayoutManager(this));
        rvPersonnelManagementList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.default_divider_height).build());
        adapter = new PersonnelManagementAdapter();
        rvPersonnelManagementList.setAdapter(adapter);
        // The empty layout shows whenever the adapter has no rows, including before the request
        // returns and after a failed request.
        adapter.setEmptyView(R.layout.empty_layout,rvPersonnelManagementList);
    }

    private void loadMembers(){
        membersCall = api.getMeetingMembers(SessionManager.getAccessToken(),meetingId);
        membersCall.enqueue(new ResponseCallback<List<Member>>(this,"加载中...") {
            @Override
            public void onResult(boolean success, ServerResponse<List<Member>> response) {
                 if(success){
                     // setNewData replaces the whole list instead of appending to it.
                     adapter.setNewData(response.getBody());
                 }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This is null when no id was given, because loadMembers never ran.
        if(membersCall != null){
            membersCall.cancel();
        }
        super.onDestroy();
    }
}
