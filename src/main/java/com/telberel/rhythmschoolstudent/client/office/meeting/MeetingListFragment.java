/*
 * Lists the current user's meetings from today onward in a paged list and opens
 * MeetingDetailActivity for a tapped meeting. For each page, PagedListFragment2 gets two calls:
 * createDataCall uses selectTeacherMeetings and createExtraCall uses selectUserMeetings. Both pass
 * the user's id and the start of today. The fragment registers on EventBus in onCreate and
 * unregisters in onDestroy. In between, it reloads on any SyncEvent and on a MeetingHolder that
 * carries a meeting.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment2;
import com.telberel.rhythmschoolstudent.client.office.meeting.adapter.MeetingListAdapter;
import com.telberel.rhythmschoolstudent.event.MeetingHolder;
import com.telberel.rhythmschoolstudent.event.SyncEvent;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.UserInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingListFragment extends PagedListFragment2<Meeting, BaseViewHolder> {

    /**
     * The current user's id, set in init and read by both request builders; it stays null when no
     * user is signed in.
     */
    private String id;

    public static MeetingListFragment newInstance() {

        Bundle args = new Bundle();

        MeetingListFragment fragment = new MeetingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus用于同步视图
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        UserInfo user = SessionManager.getUserInfo();
        // With no signed-in user only a warning is shown, and no decoration, adapter or click
        // handler is installed.
        if(user == null){
            ToastUtils.warningById(R.string.data_incorrect);
        }else {
            this.id = user.getId();
            setupRecyclerView();
            setListAdapter(new MeetingListAdapter());
            setupItemClick();
        }
    }

    private void setupRecyclerView() {
        getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                colorResId(R.color.color_default_divider).
                sizeResId(R.dimen.default_divider_height).
                build());

        getRecyclerView().setBackgroundColor(Color.WHITE);
    }


    private void setupItemClick() {
        getListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int count = adapter.getData().size();

                    // Guards against a stale position, for example a tap delivered after a refresh
                    // shrank the list; such a tap is silently ignored.
                    if (position < 0 || position >= count) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                    // A row that is not Serializable fails this cast; the catch below swallows the
                    // error, so the tap simply does nothing.
                    intent.putExtra("meeting_entity", (Serializable) adapter.getData().get(position));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMeetingUpdate(MeetingHolder holder) {
        // A MeetingHolder with a null meeting is ignored; any other one triggers a full reload.
        if(holder.getMeeting() != null){
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddMeetingEvent(SyncEvent event) {
        // MeetingFragment posts this event after a successful join, but every SyncEvent reloads
        // the list, whatever posted it.
        onRefresh();
    }


    @Override
    protected Call createDataCall(int offset, int size) {
        // The date is the start of the current day, formatted as yyyy-MM-dd. It is computed on
        // each request, so a reload on a later day uses that day.
        return ApiUtils.createService(MeetingApi.class)
                .selectTeacherMeetings(offset, id,
                        DateUtils.format(DateUtils.getDayStart(), "yyyy-MM-dd"),
                        size);
    }

    @Override
    protected Call createExtraCall(int offset, int size) {
        return ApiUtils.createService(MeetingApi.class)
                .selectUserMeetings(offset, id,
                        DateUtils.format(DateUtils.getDayStart(), "yyyy-MM-dd"),
                        size);
    }

    @Override
    public void onDestroy() {
        // This matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
