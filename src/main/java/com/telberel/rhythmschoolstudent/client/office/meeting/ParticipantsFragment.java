/*
 * Shows a paged list of users that can be narrowed by group, subgroup and role, or searched by
 * keyword. Each tapped user is reported to an OnParticipantSelectListener. The filter and search
 * methods store their criteria in fields and call onRefresh. createLoadTask then picks the search
 * request or the list request from the searching flag. Tapping a row, or a child view inside it,
 * calls the listener and then redraws that row.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.client.office.meeting.adapter.ParticipantsListAdapter;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

public class ParticipantsFragment extends PagedListFragment<UserInfo, BaseViewHolder> {

    /**
     * Set through setSelectionListener; while it is null, taps only redraw the row.
     */
    private OnParticipantSelectListener listener;

    /**
     * The filter ids start at 0, the value the narrower filter methods write back when they clear
     * a level. They are sent to listUsers as they stand.
     */
    private long groupId = 0;
    private long subgroupId = 0;
    private long roleId = 0;
    private String keyword = "";
    /**
     * Chooses between keyword search and filtered listing in createLoadTask; every filter method
     * clears it and searchByKeyword sets it.
     */
    private boolean searching = false;

    public static ParticipantsFragment newInstance() {
        Bundle args = new Bundle();
        ParticipantsFragment fragment = new ParticipantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //筛选GroupId
    public void filterByGroup(long groupId) {

        // subgroupId and roleId are cleared so they do not carry over from an earlier call.
        this.groupId = groupId;
        this.subgroupId = 0;
        this.roleId = 0;

        //取消上一次搜索，并重新搜索
        searching = false;

        onRefresh();
    }

    //根据GroupId和SubgroupId筛选
    public void filterByGroupAndSubgroup(long groupId, long subgroupId) {
        // roleId is cleared so it does not carry over from an earlier call.
        this.groupId = groupId;
        this.subgroupId = subgroupId;
        this.roleId = 0;


        //取消上一次搜索，并重新搜索
        searching = false;
        onRefresh();

    }

    //根据GroupId、SubgroupId和roleId筛选
    public void filterByGroupSubgroupAndRole(long groupId, long subgroupId, long roleId) {
        // All three levels are set here and none is cleared; the stored keyword is kept but unused
        // while searching is false.
        this.groupId = groupId;
        this.subgroupId = subgroupId;
        this.roleId = roleId;

        //取消上一次搜索，并重新搜索
        searching = false;
        onRefresh();

    }


    //根据关键字筛选
    public void searchByKeyword(String keyword) {
        // The filter fields are left untouched and are unused while searching is true.
        this.keyword = keyword;

        searching = true;
        onRefresh();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //适配器
        setPagedAdapter(new ParticipantsListAdapter());

        //RecyclerView
        if (getRecyclerView() != null) {
            getRecyclerView().setBackgroundColor(Color.WHITE);
            getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .sizeResId(R.dimen.default_divider_height)
                    .colorResId(R.color.color_divider)
                    .build());

        }

        //点击监听
        if (getPagedAdapter() != null) {
            getPagedAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //通知
                    UserInfo user = (UserInfo) adapter.getData().get(position);
                    if (listener != null) {
                        listener.onParticipantSelected(user);
                    }
                    // The row is redrawn after the listener has run, so it reflects whatever state
                    // the listener changed.
                    getPagedAdapter().notifyItemChanged(position);
                }
            });
            // A tap on a child view inside a row does the same as a tap on the row itself.
            getPagedAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    //通知
                    UserInfo user = (UserInfo) adapter.getData().get(position);
                    if (listener != null) {
                        listener.onParticipantSelected(user);
                    }
                    getPagedAdapter().notifyItemChanged(position);

                }
            });
        }
    }


    @Override
    protected Call createLoadTask(int offset, int size) {
        // The same keyword is passed as both the first and the second search argument.
        if (searching) {
            return ApiUtils.createService(UserApi.class)
                    .searchUsers(keyword, keyword, offset, size);
        } else {
            // A signed-in user is required; the university always comes from the session, not from
            // the filter fields.
            return ApiUtils.createService(UserApi.class)
                    .listUsers(SessionManager.getUserInfo().getUniversityId(),
                            groupId, subgroupId, roleId, offset, size);

        }
    }

    public void setSelectionListener(OnParticipantSelectListener listener) {
        this.listener = listener;
    }


    public interface OnParticipantSelectListener {
        void onParticipantSelected(UserInfo participants);
    }


}
