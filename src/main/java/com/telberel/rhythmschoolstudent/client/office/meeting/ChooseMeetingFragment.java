/*
 * Shows a paged list of meeting rooms for the signed-in user's university and returns the tapped
 * room to the calling activity as its result. The base paging fragment calls createLoadTask with
 * an offset and page size for each page. onActivityCreated installs the adapter, a divider and a
 * child-click handler. That handler puts the chosen MeetingInfo under "meeting_info" on the
 * activity's intent, sets RESULT_OK and finishes the activity.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.client.office.meeting.adapter.ChooseMeetingRoomAdapter;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.MeetingInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

public class ChooseMeetingFragment extends PagedListFragment<MeetingInfo,BaseViewHolder>{
    /**
     * The arguments bundle is empty; this fragment reads nothing from it.
     */
    public static ChooseMeetingFragment newInstance() {
        Bundle args = new Bundle();
        ChooseMeetingFragment fragment = new ChooseMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be installed before the listener below is attached, because the
        // listener is set on whatever getPagedAdapter returns.
        setPagedAdapter(new ChooseMeetingRoomAdapter());
        getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).sizeResId(R.dimen.default_divider_height).build());
        if(getPagedAdapter() != null){
            getPagedAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data list, and the cast relies on
                    // this adapter holding MeetingInfo rows.
                    MeetingInfo info = (MeetingInfo) adapter.getData().get(position);
                    if(getActivity() != null){
                        // The activity's launching intent is reused as the result, so its existing
                        // extras go back to the caller along with the selection.
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("meeting_info",info);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected Call createLoadTask(int offset, int size) {
        // A new service is built for each page request and the university id is sent as a string;
        // SessionManager.getUserInfo() must be non-null here.
        return ApiUtils.createService(MeetingApi.class)
                .selectRoomsByUniversity(String.valueOf(SessionManager.getUserInfo().getUniversityId()),offset,size);
    }
}
