/*
 * Loads the signed-in user's groups from the server through GroupApi and puts them in a
 * GroupListAdapter shown by the bound RecyclerView. The view is inflated in createView.
 * onActivityCreated then sets up the list and starts the first request. Later loads come from
 * ClearEvent through EventBus, which is registered in onCreate and unregistered in onDestroy. The
 * pending Retrofit call is kept in groupCall so onDestroy can cancel it, and the callback checks
 * the host activity and the adapter before touching the list.
 */
package com.telberel.rhythmschoolstudent.client.mine.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.mine.group.adapter.GroupListAdapter;
import com.telberel.rhythmschoolstudent.event.ClearEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.GroupApi;
import com.telberel.server_api.domain.Group;
import com.telberel.server_api.domain.UserInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the current user's groups and reloads them on every ClearEvent. Tapping a row opens
 * GroupMembersActivity with that Group passed as an extra.
 */
public class GroupListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Static, so one GroupApi service is created when the class loads and is shared by every
     * instance of this fragment.
     */
    private static final GroupApi groupApi = ApiUtils.createService(GroupApi.class);
    @BindView(R.id.rv_group_list)
    RecyclerView rvGroupList;

    private GroupListAdapter groupAdapter;

    /**
     * Holds only the latest request, because each loadGroups call overwrites it, so onDestroy can
     * cancel only that one.
     */
    private Call<ServerResponse<List<Group>>> groupCall;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments back.
     */
    public static GroupListFragment newInstance() {
        Bundle args = new Bundle();
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs rvGroupList, so the view must already be bound when this runs.
        init();
    }

    private void init() {
        // The adapter is created before the request starts, otherwise the callback's null check
        // would discard the first response.
        setupRecyclerView();
        loadGroups();
    }

    private void setupRecyclerView() {
        rvGroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // list divider
        rvGroupList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_default_divider).sizeResId(R.dimen.default_divider_height).build());
        groupAdapter = new GroupListAdapter();
        rvGroupList.setAdapter(groupAdapter);
        // Row taps come back to this fragment's onItemClick.
        groupAdapter.setOnItemClickListener(this);
    }

    private void loadGroups() {
        UserInfo userInfo = SessionManager.getUserInfo();
        // Without a user id there is nothing to query, so the method only warns and leaves
        // whatever list is shown unchanged.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            ToastUtils.warning("当前为无效用户，请重新登录");
            return;
        }
        // Each call replaces the stored reference without cancelling an earlier request, so when
        // requests overlap, the response that arrives last decides the list.
        groupCall = groupApi.selectGroups(userInfo.getId());
        groupCall.enqueue(new ResponseCallback<List<Group>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<Group>> response) {
                // A failed response does nothing in this method and leaves the current rows in
                // place.
                if (success) {
                    List<Group> groupList = response.getBody();
                    // The response can arrive after the user has left the screen; this guard skips
                    // the update when the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing() || groupAdapter == null)
                        return;
                    // setNewData replaces the whole list rather than appending, so a reload after
                    // ClearEvent shows only the fresh result.
                    groupAdapter.setNewData(groupList);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets events arrive for the fragment's
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (groupCall != null) {
            // Cancelling keeps the latest request's callback from reaching a destroyed fragment.
            groupCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because loadGroups ends up updating the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(ClearEvent event) {
        loadGroups();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a stale position. For example, a tap at position 3 that arrives after a reload
        // shrank the list to 3 items does nothing.
        if (position >= adapter.getData().size()) {
            return;
        }
        Group group = (Group) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), GroupMembersActivity.class);
        // The Group travels under the key group_entity, and the receiving screen must read the
        // same key.
        intent.putExtra("group_entity", group);
        startActivity(intent);
    }
}
