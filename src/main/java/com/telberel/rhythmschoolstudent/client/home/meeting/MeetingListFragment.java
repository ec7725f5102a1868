/*
 * Shows the current user's meetings, loaded from two paged server lists keyed by user id and
 * today's date. Tapping a row opens MeetingDetailActivity with that Meeting. EventBus events for
 * an added meeting, or a meeting event that carries a meeting, trigger onRefresh. The subscription
 * is registered in onCreate and unregistered in onDestroy. init must set userId before any request
 * is built, because both request methods read it.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.DualSourceListFragment;
import com.telberel.rhythmschoolstudent.client.home.meeting.adapter.MeetingListAdapter;
import com.telberel.rhythmschoolstudent.event.AddMeetingEvent;
import com.telberel.rhythmschoolstudent.event.MeetingEvent;
import com.telberel.rhythmschoolstudent.utils.DateUtils;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.UserInfo;

import java.io.Serializable;

import network.ApiCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingListFragment extends DualSourceListFragment<Meeting, BaseViewHolder> {
    /**
     * Set in init; it stays null if no user info exists, and the requests then send null.
     */
    private String userId;

    public static MeetingListFragment newInstance() {

        Bundle args = new Bundle();

        MeetingListFragment fragment = new MeetingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        UserInfo userInfo = UserUtils.getUserInfo();
        // With no user, the method returns before bindAdapter, so no adapter and no click listener
        // are set up.
        if (userInfo == null) {
            ToastUtils.warningRes(R.string.data_incorrect);
            return;
        }

        userId = userInfo.getId();

        setupPlaceholder();

        bindAdapter(new MeetingListAdapter());

        setupItemClick();
    }

    private void setupPlaceholder() {
    }

    private void setupItemClick() {
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                try {
                    int adapterCount = adapter.getData().size();
                    // A position outside the data list is ignored rather than indexed.
                    if (position >= 0 && position < adapterCount) {
                        Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                        // The Meeting is cast to Serializable for the extra. If that cast fails,
                        // the exception is caught below and only printed.
                        intent.putExtra("meeting_entity", (Serializable) adapter.getData().get(position));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMeetingUpdate(MeetingEvent event) {
        // Events without a meeting are ignored.
        if (event.getMeeting() != null){
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddMeetingEvent(AddMeetingEvent event) {
        // Reloads on every AddMeetingEvent, including those posted by MeetingFragment after a
        // successful join.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected ApiCall createPrimaryRequest(int pageIndex, int pageSize) {
        MeetingApi meetingApi = ApiUtils.getApi(MeetingApi.class);
        // The date is formatted again on each call, so pages fetched on either side of midnight
        // carry different dates.
        return meetingApi.getMeetingList(pageIndex, userId,
                DateUtils.format(DateUtils.currentDate(), "yyyy-MM-dd"), pageSize);
    }

    @Override
    protected ApiCall createSecondaryRequest(int pageIndex, int pageSize) {
        MeetingApi meetingApi = ApiUtils.getApi(MeetingApi.class);
        // Takes the same arguments as the primary request but calls getSecondaryMeetingList.
        return meetingApi.getSecondaryMeetingList(pageIndex, userId,
                DateUtils.format(DateUtils.currentDate(), "yyyy-MM-dd"), pageSize);
    }
}
