/*
 * Shows a paged list of users to pick as meeting participants, in one of two modes. Filter mode
 * lists users of the current university by up to three ids, and search mode matches a keyword.
 * Each public filter or search method updates the fields and calls onRefresh, and createRequest
 * reads those fields to build the next page request. A tap on a row, or on a child view in a row,
 * passes the UserInfo to the listener set through setListener and then rebinds that row.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.client.home.meeting.adapter.ParticipantsListAdapter;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import network.ApiCall;

/**
 * 会议参与人
 */

public class ParticipantsFragment extends PagedListFragment<UserInfo, BaseViewHolder> {

    /**
     * 0 is both the starting value and the value the filter methods write for any id they do not
     * take.
     */
    private long filterId1 = 0;
    private long filterId2 = 0;
    private long filterId3 = 0;
    /**
     * Read only while searchMode is true; a filter call leaves the old keyword in place.
     */
    private String keyword = "";

    /**
     * Chooses which branch createRequest takes.
     */
    private boolean searchMode = false;

    private ParticipantSelectListener listener;

    public static ParticipantsFragment newInstance() {

        Bundle args = new Bundle();

        ParticipantsFragment fragment = new ParticipantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first id changes; the second and third are cleared so they do not carry over from an
     * earlier call.
     */
    public void filterByDepartment(long filterId1) {
        this.filterId1 = filterId1;
        this.filterId2 = 0;
        this.filterId3 = 0;

        this.searchMode = false;

        onRefresh();
    }

    /**
     * Sets the first two ids and clears the third.
     */
    public void filterByDepartmentAndGroup(long filterId1, long filterId2) {
        this.filterId1 = filterId1;
        this.filterId2 = filterId2;
        this.filterId3 = 0;

        this.searchMode = false;

        onRefresh();
    }

    /**
     * Sets all three ids, so it leaves no earlier filter value behind.
     */
    public void filterByThreeIds(long filterId1, long filterId2, long filterId3) {
        this.filterId1 = filterId1;
        this.filterId2 = filterId2;
        this.filterId3 = filterId3;

        this.searchMode = false;

        onRefresh();
    }

    /**
     * The filter ids are left untouched; the keyword is stored as given, null included, and sent
     * as is.
     */
    public void searchByKeyword(String keyword) {
        this.keyword = keyword;

        this.searchMode = true;

        onRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindAdapter(new ParticipantsListAdapter());

        // Both views are null-checked, so a missing recycler view or adapter only skips decoration
        // or click wiring.
        if (getRecyclerView() != null) {
            getRecyclerView().setBackgroundColor(Color.WHITE);
            getRecyclerView().addItemDecoration(new com.e.a.b_2.a_2(getActivity()).dy(R.dimen.default_divider_height).dw(R.color.color_divider).tJ());
        }

        if (getAdapter() != null) {
            getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // An out-of-range position throws inside the try; the exception is printed
                        // and no listener call or redraw happens.
                        UserInfo userInfo = (UserInfo) adapter.getData().get(position);
                        if (listener != null) {
                            listener.onUserSelected(userInfo);
                        }

                        // Rebinds only this row after the listener runs, so the view shows
                        // whatever state the listener leaves.
                        getAdapter().notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A child-view click does the same as a row click.
            getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        UserInfo userInfo = (UserInfo) adapter.getData().get(position);
                        if (listener != null) {
                            listener.onUserSelected(userInfo);
                        }

                        getAdapter().notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    protected ApiCall createRequest(int pageIndex, int pageSize) {

        // Keyword search, otherwise list by the selected filter ids
        if (searchMode) {
            // The same keyword fills both of searchUsers' first two parameters.
            return ApiUtils.getApi(UserApi.class).searchUsers(keyword, keyword, pageIndex, pageSize);
        } else {
            // The university id comes from the logged-in user, so this needs a non-null user info.
            return ApiUtils.getApi(UserApi.class).getUsers(UserUtils.getUserInfo().getUniversityId(), filterId1, filterId2, filterId3, pageIndex, pageSize);
        }
    }

    /**
     * With no listener set, clicks only rebind the row.
     */
    public void setListener(ParticipantSelectListener listener) {
        this.listener = listener;
    }

    public interface ParticipantSelectListener {
        void onUserSelected(UserInfo userInfo);
    }
}
