/*
 * Lists the meeting rooms of the current user's university page by page and returns the room the
 * user taps to the activity that started this screen. The paged base class calls createRequest
 * with a page index and size to fetch each page. onActivityCreated binds the adapter and then
 * wires a child-view click. That click puts the chosen MeetingInfo into the activity's own intent
 * under "meeting_info", sets RESULT_OK and finishes the activity through ActivityStack.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.client.home.meeting.adapter.ChooseMeetingRoomAdapter;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.MeetingInfo;

import network.ApiCall;

public class ChooseMeetingRoomFragment extends PagedListFragment<MeetingInfo, BaseViewHolder> {

    /**
     * Takes no parameters, so the arguments Bundle is empty.
     */
    public static ChooseMeetingRoomFragment newInstance() {

        Bundle args = new Bundle();

        ChooseMeetingRoomFragment fragment = new ChooseMeetingRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindAdapter(new ChooseMeetingRoomAdapter());
        getRecyclerView().addItemDecoration(new com.e.a.b_2.a_2(getActivity()).dz(R.dimen.default_divider_height).tJ());

        // bindAdapter runs just above; the guard only skips wiring the listener if the base class
        // still reports no adapter.
        if (getAdapter() != null) {
            getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter holds MeetingInfo items, so the position indexes straight into
                    // its data list.
                    MeetingInfo meetingInfo = (MeetingInfo) adapter.getData().get(position);

                    // Return the chosen room to the calling activity and close it
                    if (getActivity() != null) {
                        // Reuses the intent the activity was launched with as the result, so any
                        // extras it arrived with go back to the caller along with "meeting_info".
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("meeting_info", meetingInfo);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        ActivityStack.finishAndRemove(getActivity());
                    }
                }
            });
        }
    }

    @Override
    protected ApiCall createRequest(int pageIndex, int pageSize) {
        MeetingApi apiServer = ApiUtils.getApi(MeetingApi.class);
        // The university id is sent as a String. This needs a logged-in user, because a null from
        // getUserInfo would throw here.
        return apiServer.getMeetingRooms(String.valueOf(UserUtils.getUserInfo().getUniversityId()), pageIndex, pageSize);

    }
}
