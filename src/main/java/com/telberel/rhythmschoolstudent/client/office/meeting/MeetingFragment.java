/*
 * Hosts the meeting screen: a toolbar, a child MeetingListFragment placed in R.id.content, and a
 * menu action for joining a meeting by typing its ID. onActivityCreated turns on the options menu
 * and loads the list. Choosing the add item opens an input dialog whose submit button calls
 * joinMeeting. joinMeeting posts the membership request and, on success, sends a SyncEvent on
 * EventBus so the list fragment reloads. The pending join call is kept in a field so onDestroy can
 * cancel it.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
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

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.main.ToolbarProvider;
import com.telberel.rhythmschoolstudent.event.SyncEvent;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MeetingApi;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MeetingFragment extends BaseFragment
        implements ToolbarProvider {

    /**
     * One static service instance is shared by every MeetingFragment and is created when the class
     * is first loaded.
     */
    private static final MeetingApi api = ApiUtils.createService(MeetingApi.class);
    /**
     * Holds the most recent join request so onDestroy can cancel it; each new join overwrites the
     * reference.
     */
    private Call<ServerResponse<Void>> joinCall;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    @Nullable
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meeting, container, false);
    }

    /**
     * Lets the hosting screen get this fragment's toolbar through ToolbarProvider.
     */
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        // Without this call, onCreateOptionsMenu is never invoked for this fragment and the add
        // action would not appear.
        setHasOptionsMenu(true);
        loadMeetingList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.meeting_list,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-meeting item is handled here; every item, handled or not, still goes to the
        // superclass, whose result is returned.
        switch (item.getItemId()){
            case R.id.menu_add_meeting:
                showAddMeetingDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMeetingList(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace is used rather than add, so calling this again swaps in a fresh list instead of
        // stacking a second one.
        transaction.replace(R.id.content, MeetingListFragment.newInstance());
        transaction.commit();
    }

    private void showAddMeetingDialog(){
        // The helper may return null; in that case no dialog views are wired and nothing further
        // happens.
        AppCompatDialog dialog = DialogUtils.showLayoutDialog(getActivity(),R.layout.dialog_add);

        if(dialog != null){
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            final EditText inputField = dialog.findViewById(R.id.et_user_input);
            Button button = dialog.findViewById(R.id.btn_submit);

            title.setText("添加会议");
            inputField.setHint("请输入会议ID");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed, so an ID of only spaces counts as empty: it shows the
                    // prompt toast and leaves the dialog open.
                    String id = inputField.getText().toString().trim();
                    if(TextUtils.isEmpty(id)){
                        ToastUtils.info("请输入会议ID");
                    }else {
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the server reply.
                        joinMeeting(id);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                }
            });
        }

    }

    private void joinMeeting(String id){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // A signed-in user is required, and the member added is always the current user.
        params.put("userId", SessionManager.getUserInfo().getId());
        joinCall = api.addMeetingMember(params);
        joinCall.enqueue(new ResponseCallback<Void>(getActivity(),"加入会议中...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if(success){
                    // Only a successful join posts SyncEvent; MeetingListFragment subscribes to
                    // that event and reloads its pages.
                    EventBus.getDefault().post(new SyncEvent());
                    ToastUtils.showSuccess("加入成功");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops an in-flight join once the fragment is destroyed.
        if(joinCall != null){
            joinCall.cancel();
        }
        super.onDestroy();
    }
}
