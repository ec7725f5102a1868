/*
 * Hosts the meeting screen. It provides a toolbar through ToolbarHost, places a
 * MeetingListFragment in R.id.content, and offers a menu action that asks for a meeting ID and
 * sends a join request. A successful join posts AddMeetingEvent on EventBus. MeetingListFragment
 * subscribes to that event and refreshes its list. The pending join call is kept in a field so
 * onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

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
import com.telberel.rhythmschoolstudent.client.main.ToolbarHost;
import com.telberel.rhythmschoolstudent.event.AddMeetingEvent;
import com.telberel.rhythmschoolstudent.utils.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.rhythmschoolstudent.utils.DialogUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MeetingApi;

import java.util.HashMap;
import java.util.Map;

import network.ApiCall;

import org.greenrobot.eventbus.EventBus;

public class MeetingFragment extends BaseFragment implements ToolbarHost {

    /**
     * Filled by MeetingFragment_ViewBinding and cleared to null again by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meeting, container, false);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);

        setupChildFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.meeting_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-meeting item is handled here; every item, handled or not, still goes on to
        // the super call.
        switch (item.getItemId()) {
            case R.id.menu_add_meeting:
                showAddMeetingDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * replace, not add, so each run swaps out whatever fragment is in R.id.content. After
     * recreation, a fresh list fragment takes the place of the restored one.
     */
    private void setupChildFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, MeetingListFragment.newInstance());
        fragmentTransaction.commit();
    }

    private void showAddMeetingDialog() {
        final AppCompatDialog dialog = DialogUtils.showDialog(getActivity(), R.layout.dialog_add);
        // If DialogUtils returns no dialog, nothing is wired and the menu tap does nothing.
        if (dialog == null) return;

        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final EditText input = (EditText) dialog.findViewById(R.id.et_user_input);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);

        tvDialogTitle.setText("添加会议");
        input.setHint("请输入会议ID");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed before the empty check, so "  42 " sends "42" and an input
                // of only spaces shows the toast and keeps the dialog open.
                String meetingId = input.getText().toString().trim();
                if (!TextUtils.isEmpty(meetingId)) {
                    joinMeeting(meetingId);
                    // The dialog closes right after the request is queued, not when the response
                    // arrives.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.info("请输入会议ID");
                }
            }
        });
    }

    /**
     * Static, so it is created once when the class loads and is shared by every instance.
     */
    private static final MeetingApi api = ApiUtils.getApi(MeetingApi.class);
    /**
     * Holds only the latest join call. A second submit overwrites it, so onDestroy cancels only
     * the most recent request.
     */
    private ApiCall<ServerResponse<Void>> request;

    private void joinMeeting(String meetingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", meetingId);
        // Needs a logged-in user; a null user info would throw before the request is built.
        params.put("userId", UserUtils.getUserInfo().getId());
        request = api.joinMeeting(params);
        request.enqueue(new ResponseCallback<Void>(getActivity(), "加入会议中...") {
            @Override
            public void onResponse(boolean success, ServerResponse<Void> response) {
                if (success) {
                    // MeetingListFragment.onAddMeetingEvent receives this on the main thread and
                    // reloads the list.
                    EventBus.getDefault().post(new AddMeetingEvent());
                    ToastUtils.showSuccess("加入成功");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the in-flight join call so its callback does not run after the fragment is
        // destroyed.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
