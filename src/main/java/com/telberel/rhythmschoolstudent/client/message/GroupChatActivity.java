/*
 * Opens one group's chat, lets the user open the member list, and closes itself when an
 * ExistenceEvent arrives. start puts the group id and name into the intent. onCreate registers
 * with EventBus and calls init, which reads them. For a nonzero id, init runs setupView to set the
 * title, install the chat fragment and start the subtitle polling. The members menu fetches the
 * group through the GroupApi created with the activity, and onDestroy cancels that call and
 * unregisters.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.hyphenate.chat.EMClient;
import com.telberel.chatui.ui.ChatFragment;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.group.GroupMembersActivity;
import com.telberel.rhythmschoolstudent.event.ExistenceEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.GroupApi;
import com.telberel.server_api.domain.Group;

import retrofit2.Call;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen for one group. It hosts the group chat (ChatFragment, chatType 2) and shows the
 * connection state in the toolbar subtitle; names come from ChatHelper's profile provider.
 */
public class GroupChatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private long groupId;
    private String groupName;

    private Fragment messageFragment;

    private GroupApi groupApi = ApiUtils.createService(GroupApi.class);

    private Group group;

    /**
     * Holds only the most recent member lookup, because each menu tap replaces it; onDestroy
     * therefore cancels just that one.
     */
    private Call<ServerResponse<Group>> groupRequest;

    public static void start(Context context, long groupId, String groupName) {

        // When context is not an Activity, for example an application context, nothing is started
        // and the call returns silently.
        if(context instanceof Activity) {
            Intent intent = new Intent(context, GroupChatActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", groupName);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        setSupportActionBar(toolbar);

        // Registered before init, so the subscription exists even when init returns early;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        Intent intent = getIntent();

        // A missing extra reads as 0, which the check below treats as no group.
        groupId = intent.getLongExtra("group_id", 0L);
        groupName = intent.getStringExtra("group_name");

        if(groupId == 0) {
            Logger.d("group id is 0");
            // Returning here leaves the title, chat fragment and subtitle polling unset, while the
            // options menu is still inflated.
            return;
        }

        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_chat, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the members item triggers a lookup; every item still goes on to the superclass
        // handler.
        if(item.getItemId() == R.id.menu_group_members) {
            openGroupMembers();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openGroupMembers() {
        groupRequest = groupApi.getGroup(groupId);
        groupRequest.enqueue(new ResponseCallback<Group>() {
            @Override
            public void onResult(boolean success, ServerResponse<Group> response) {

                // When success is false this callback does nothing. A successful response without
                // a body shows a toast instead of opening the members screen.
                if(success) {
                    group = response.getBody();

                    if(group != null) {
                        GroupMembersActivity.start(GroupChatActivity.this, group);
                    } else {
                        ToastUtils.info("未获取到群组信息");
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void existAndDelGroupEvent(ExistenceEvent event) {
        ActivityStack.finishAndRemove(this);
    }

    private void setupView() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(groupName);
        }

        // Reuses a fragment already held under the "group_chat" tag; otherwise builds the group chat
        // of groupId.
        messageFragment = getSupportFragmentManager().findFragmentByTag("group_chat");
        if(messageFragment == null) {
            messageFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 2);
            // The chat fragment receives the group id as a string, so groupId 1024 is passed as
            // "1024".
            bundle.putString("userId", String.valueOf(groupId));
            messageFragment.setArguments(bundle);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, messageFragment, "group_chat")
                .commit();

        // Poll the connection state every 3 seconds and show it in the subtitle
        addDisposable(Flowable.interval(3, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The first tick fires 3 seconds after setupView, so the subtitle stays unset
                // until then. Each tick, on the main thread, reads EMClient's current connection
                // state and rewrites the subtitle.
                if(EMClient.getInstance().isConnected()) {

                    // While connected, the subtitle is a fixed label followed by the numeric group
                    // id.
                    toolbar.setSubtitle("邀请码：" + groupId);
                } else {
                    toolbar.setSubtitle("正在连接...");
                }
            }
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels an outstanding group lookup, then drops the EventBus registration
        // made in onCreate.
        if(groupRequest != null) {
            groupRequest.cancel();
        }

        EventBus.getDefault().unregister(this);
    }
}
