/*
 * Lists meetings for the signed-in user through the same paging base class used by the course
 * list. onActivityCreated checks the session first: with no user info it logs out and returns
 * before any adapter is set, and otherwise it caches the user id, which both call factories then
 * use. createDataCall queries the teacher-meeting endpoints and createExtraCall queries the
 * user-meeting endpoints, each by keyword once search has been called and otherwise by a fixed
 * start-date string. Tapping a row opens MeetingDetailActivity with that meeting.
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
import com.telberel.rhythmschoolstudent.client.office.meeting.MeetingDetailActivity;
import com.telberel.rhythmschoolstudent.client.office.meeting.adapter.MeetingListAdapter;
import com.telberel.rhythmschoolstudent.util.LogoutHelper;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Meeting;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

import java.io.Serializable;

public class MeetingListFragment extends PagedListFragment2<Meeting, BaseViewHolder> {

    //是否搜索状态
    private boolean isSearching  =false;
    //搜索关键字
    private  String searchKeyword= "";
    /**
     * Set once in onActivityCreated from the session user, and left null when the session check
     * logs out instead.
     */
    private String userId;

    public static MeetingListFragment newInstance() {
        Bundle args = new Bundle();
        MeetingListFragment fragment = new MeetingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked before anything else, because userId and both call factories depend on the
        // session user.
        if (SessionManager.getUserInfo() == null) {
            LogoutHelper.logout(getActivity());
            return;
        }
        userId = SessionManager.getUserInfo().getId();
        setListAdapter(new MeetingListAdapter());
        // Must run after setListAdapter, since initItemClickListener calls straight into
        // getListAdapter().
        initItemClickListener();
        initRecyclerView();
    }

    private void initRecyclerView() {
        getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_default_divider)
                .sizeResId(R.dimen.default_divider_height)
                .build());
        getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    private void initItemClickListener() {
        getListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of the current data; for example, a tap reported
                // at position 5 when only 5 items (indexes 0 to 4) are loaded does nothing.
                if (adapter.getData().size() <= position) return;
                Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                // The cast to Serializable picks the putExtra overload, and the detail screen
                // receives the meeting under "meeting_entity".
                intent.putExtra("meeting_entity", (Serializable) adapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    public void search(String keyword) {
        isSearching = true;
        this.searchKeyword = keyword;
        onRefresh();
    }

    @Override
    protected Call createDataCall(int offset, int pageSize) {
        // The keyword query passes the keyword last, after offset and pageSize, while the
        // start-date query passes the fixed date string before them.
        return isSearching ? ApiUtils.createService(MeetingApi.class).selectTeacherMeetingsByKeyword(userId,offset, pageSize, searchKeyword)
                : ApiUtils.createService(MeetingApi.class).selectTeacherMeetingsByStart(userId,"2017-01-01", offset, pageSize);
    }

    @Override
    protected Call createExtraCall(int offset, int pageSize) {
        // Uses the same argument layout as createDataCall, but against the user-meeting endpoints
        // instead of the teacher-meeting ones.
        return isSearching ? ApiUtils.createService(MeetingApi.class).selectUserMeetingsByKeyword(userId,offset, pageSize, searchKeyword)
                : ApiUtils.createService(MeetingApi.class).selectUserMeetingsByStart(userId,"2017-01-01", offset, pageSize);
    }
}
