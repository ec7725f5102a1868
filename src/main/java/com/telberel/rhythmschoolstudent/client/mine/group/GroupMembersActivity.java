/*
 * Shows the members of one group passed in through the intent, and lets the current user delete
 * the group if they are its master or leave it otherwise. onCreate reads the group, sets up the
 * list and immediately requests the members. The options menu shows exactly one of the delete or
 * exit actions, chosen by isGroupMaster. Either action opens a confirm dialog whose confirm button
 * sends the matching request; a successful response posts an ExistenceEvent carrying the group id
 * and then calls ActivityStack.finish(). The three requests are kept in fields so onDestroy can
 * cancel them.
 */
package com.telberel.rhythmschoolstudent.client.mine.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.group.adapter.GroupMemberListAdapter;
import com.telberel.rhythmschoolstudent.event.ExistenceEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.wiget.ConfirmDialog;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.GroupApi;
import com.telberel.server_api.domain.DeleteGroup;
import com.telberel.server_api.domain.Group;
import com.telberel.server_api.domain.GroupMember;
import com.telberel.server_api.domain.UserInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupMembersActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_groups)
    RecyclerView rvGroups;

    /**
     * Each request is stored when enqueued so onDestroy can cancel whichever were started; a field
     * stays null until its action is first used.
     */
    private Call<ServerResponse<Void>> exitCall;
    private Call<ServerResponse<List<GroupMember>>> memberListCall;
    private Call<ServerResponse<Void>> deleteCall;


    /**
     * Read once from the intent in onCreate; every request, dialog message and the master check
     * dereference it, so callers must supply the "group_entity" extra.
     */
    private Group group;
    private GroupMemberListAdapter adapter;

    /**
     * Created once and shared by every instance of this activity.
     */
    private static final GroupApi groupApi = ApiUtils.createService(GroupApi.class);

    /**
     * The extra key must match the one read in onCreate, and Group travels as a Serializable
     * extra.
     */
    public static void start(Context context, Group group) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra("group_entity", group);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_info);

        setSupportActionBar(toolbar);
        group = (Group)getIntent().getSerializableExtra("group_entity");
        init();
    }

    private void init() {
        initRecyclerView();
        loadMembers();
    }

    private void initRecyclerView() {
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        rvGroups.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.default_divider_height)
                .colorResId(R.color.color_default_divider)
                .build());

        adapter = new GroupMemberListAdapter();
        rvGroups.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_member_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the two items is visible: the master sees delete, every other user sees
        // exit.
        menu.findItem(R.id.menu_del_group).setVisible(isGroupMaster());
        menu.findItem(R.id.menu_exist_group).setVisible(!isGroupMaster());
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean isGroupMaster() {
        UserInfo userInfo = SessionManager.getUserInfo();
        // With no logged-in user or an empty id the user counts as a non-master, so the exit item
        // is shown.
        if (userInfo == null || TextUtils.isEmpty(SessionManager.getUserInfo().getId())) return false;
        // The session id is a string, so it is parsed to a long before being compared with the
        // group's master id.
        return group.getMaster() == Long.parseLong(SessionManager.getUserInfo().getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_del_group:
                showDeleteDialog();
                break;
            case R.id.menu_exist_group:
                showExitDialog();
                break;
            default:
                break;
        }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }


    private void showExitDialog() {
        // The message embeds the group name inside HTML bold and font tags.
        ConfirmDialog.ConfirmInfo confirmInfo = new ConfirmDialog.ConfirmInfo("退出群提示","是否退出 <b><font color='#0074FE'>" + group.getName() + "</font></b> 群组？");
        ConfirmDialog dialog = ConfirmDialog.Companion.newInstance(confirmInfo);
        // Confirming this dialog is the only path to exitGroup, just as the delete dialog below is
        // the only path to deleteGroup.
        dialog.showNow(getSupportFragmentManager(), "exist_group");
        dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void click() {
                exitGroup();
            }
        });
    }

    private void showDeleteDialog() {
        ConfirmDialog.ConfirmInfo confirmInfo = new ConfirmDialog.ConfirmInfo("删除群提示","是否删除 <b><font color='#E20000'>" + group.getName() + "</font></b> 群组？");
        ConfirmDialog dialog = ConfirmDialog.Companion.newInstance(confirmInfo);
        dialog.showNow(getSupportFragmentManager(), "del_group");
        dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void click() {
                deleteGroup();
            }
        });
    }

    // 删除某个群组
    private void deleteGroup() {
        // Delete sends a DeleteGroup body holding the group id, whereas exit sends a plain map
        // keyed "id".
        DeleteGroup deleteGroup = new DeleteGroup();
        deleteGroup.setGroupId(group.getId());
        deleteCall = groupApi.deleteGroup(deleteGroup);
        deleteCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                // On failure this callback does nothing and the activity stays open.
                if(success) {
                    ToastUtils.showSuccess("删除群组成功");
                    // The DELETE state with the group id lets EventBus subscribers learn which
                    // group was removed.
                    EventBus.getDefault().post(new ExistenceEvent(ExistenceEvent.ExistenceState.DELETE, group.getId()));
                    ActivityStack.finish();
                }
            }
        });
    }

    // 退出某个群组
    private void exitGroup() {
        Map<String, Object> delGroupMap = new HashMap<>();
        delGroupMap.put("id", group.getId());
        exitCall = groupApi.exitGroup(delGroupMap);
        exitCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if(success) {
                    ToastUtils.showSuccess("退群成功");
                    // The EXIST state with the same group id lets subscribers tell leaving apart
                    // from deletion.
                    EventBus.getDefault().post(
                            new ExistenceEvent(ExistenceEvent.ExistenceState.EXIST, group.getId()));
                    ActivityStack.finish();
                }
            }
        });
    }

    private void loadMembers() {
        // The numeric id is turned into a string for this API; unlike the delete and exit
        // callbacks, this one is built with the activity and a loading message.
        memberListCall = groupApi.getGroupMembers(String.valueOf(group.getId()));
        memberListCall.enqueue(new ResponseCallback<List<GroupMember>>(this, "正在加载数据...") {
            @Override
            public void onResult(boolean success, ServerResponse<List<GroupMember>> response) {
                if(success && adapter != null) {
                    adapter.setNewData(response.getBody());
                    if(getSupportActionBar() != null) {
                        // The count is read back from the adapter after setNewData; for example
                        // five returned members give the title "群组成员 (5)".
                        getSupportActionBar().setTitle("群组成员 (" + adapter.getData().size() + ")");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever requests were started before the superclass teardown; each field is
        // null if its request never ran.
        if(exitCall != null) {
            exitCall.cancel();
        }
        if(memberListCall != null) {
            memberListCall.cancel();
        }
        if(deleteCall != null) {
            deleteCall.cancel();
        }
        super.onDestroy();
    }

}
