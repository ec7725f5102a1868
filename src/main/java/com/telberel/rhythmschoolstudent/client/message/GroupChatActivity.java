package com.telberel.rhythmschoolstudent.client.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.torvinor.bauhinia.gallery.GalleryImage;
import com.orhanobut.logger.Logger;
import com.telberel.imkitwrapper.fragment.GroupMessageFragment;
import com.telberel.imkitwrapper.fragment.MessageFragment;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.base.activity.ResourceUrls;
import com.telberel.rhythmschoolstudent.client.mine.group.GroupMembersActivity;
import com.telberel.rhythmschoolstudent.event.ExistenceEvent;
import com.telberel.rhythmschoolstudent.utils.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.GroupApi;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.Group;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen for one group. It hosts GroupMessageFragment, shows the connection state in the
 * toolbar subtitle and resolves user names and avatars for messages.
 */
public class GroupChatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private long groupId;
    private String groupName;

    private Fragment messageFragment;

    private UserApi userApi = ApiUtils.getApi(UserApi.class);
    private GroupApi groupApi = ApiUtils.getApi(GroupApi.class);

    private Group group;

    private Call<ServerResponse<Group>> groupRequest;
    private Call<ServerResponse<UserInfo>> userInfoRequest;

    /**
     * Starts only from an Activity context; any other context is ignored, so the intent never
     * needs a new-task flag.
     */
    public static void start(Context context, long id, String groupName) {

        if(context instanceof Activity) {
            Intent intent = new Intent(context, GroupChatActivity.class);
            intent.putExtra("group_id", id);
            intent.putExtra("group_name", groupName);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        setSupportActionBar(toolbar);

        // Must stay paired with the unregister in onDestroy. ExistenceEvent closes this screen.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        Intent intent = getIntent();

        groupId = intent.getLongExtra("group_id", 0L);
        groupName = intent.getStringExtra("group_name");

        // A missing or zero group id leaves the screen with no fragment, no title and no
        // connection polling.
        if(groupId == 0) {
            Logger.d("group id is 0");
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
        if(item.getItemId() == R.id.menu_group_members) {
            openGroupMembers();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openGroupMembers() {
        // Fetches the group on every menu tap. The Call is kept so onDestroy can cancel it. A
        // failed request shows nothing, and a null body shows a toast.
        groupRequest = groupApi.getGroup(groupId);
        groupRequest.enqueue(new ResponseCallback<Group>() {
            @Override
            public void onResult(boolean success, ServerResponse<Group> response) {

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

    /**
     * Every ExistenceEvent closes this chat, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void existAndDelGroupEvent(ExistenceEvent event) {
        ActivityStack.finishAndRemove(this);
    }

    private void setupView() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(groupName);
        }

        // Reuses a fragment already held under the "group_chat" tag; otherwise builds one for the
        // current user and groupId.
        messageFragment = getSupportFragmentManager().findFragmentByTag("group_chat");
        if(messageFragment == null) {
            messageFragment = GroupMessageFragment.newInstance(UserUtils.getUserId(), groupId);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, messageFragment)
                .commit();

        // Poll the connection state every 3 seconds and show it in the subtitle
        addDisposable(Flowable.interval(3, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
            // observeOn puts this on the main thread, so the toolbar may be touched here.
            // addDisposable tracks the subscription.
            @Override
            public void accept(Long aLong) throws Exception {
                if(((GroupMessageFragment) messageFragment).refreshConnectState()) {

                    // When connected, the subtitle shows a label followed by the numeric groupId.
                    toolbar.setSubtitle("邀请码：" + groupId);
                } else {
                    toolbar.setSubtitle("正在连接...");
                }
            }
        }));

        ((GroupMessageFragment) messageFragment).setImgPickerClickListener(new MessageFragment.ImgPickerClickListener() {
            @Override
            public void onClick(ArrayList<GalleryImage> images, int imgPosition) {
                GalleryActivity.start(GroupChatActivity.this, images, imgPosition);
            }
        });

        ((GroupMessageFragment) messageFragment).setUserInfoCallback(new MessageFragment.UserInfoCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void callback(long userId, final MessageFragment.GetUserCallback callback) {

                // A non-zero id is fetched from the server. Zero is filled from the locally stored
                // user info with no request.
                if (userId != 0) {
                    // Each lookup overwrites userInfoRequest, so onDestroy cancels only the one
                    // stored last.
                    userInfoRequest = userApi.getUserInfo(userId);
                    userInfoRequest.enqueue(new ResponseCallback<UserInfo>() {
                        @Override
                        @SuppressLint("DefaultLocale")
                        public void onResult(boolean success, ServerResponse<UserInfo> response) {
                            // On failure the callback is never invoked.
                            if (success) {
                                MessageFragment.User user = new MessageFragment.User();
                                user.uid = userId;
                                // The identifier starts as the decimal id (42 becomes "42") and is
                                // replaced by the name when a body arrives.
                                user.identifier = String.format("%d", userId);

                                if (response.getBody() != null) {
                                    UserInfo info = response.getBody();

                                    user.name = info.getName();
                                    user.identifier = info.getName();
                                    // Prefix plus picture id. An empty picture id leaves just the
                                    // download prefix.
                                    user.avatarURL = ResourceUrls.getDownloadUrlPrefix() + (TextUtils.isEmpty(info.getPictureId()) ? "" : info.getPictureId());
                                } else {
                                    // Without a body, the id string serves as the display name and
                                    // the avatar is empty.
                                    user.name = String.format("%d", userId);
                                    user.avatarURL = "";
                                }

                                Logger.d("callback user == " + user.toString());

                                // Once the activity is finishing, the user is not handed to the
                                // fragment.
                                if (!isFinishing()) {
                                    callback.onUser(user);
                                }
                            }
                        }
                    });
                } else {
                    MessageFragment.User user = new MessageFragment.User();
                    user.uid = userId;
                    user.identifier = String.format("%d", userId);

                    UserInfo info = UserUtils.getUserInfo();
                    // If no local user info is stored, name and avatar stay unset.
                    if (info != null) {
                        user.name = info.getName() == null ? "" : info.getName();
                        user.avatarURL = ResourceUrls.getDownloadUrlPrefix() + (TextUtils.isEmpty(info.getPictureId()) ? "" : info.getPictureId());
                    }

                    if (!isFinishing()) {
                        callback.onUser(user);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any outstanding group and user lookups, then drops the EventBus registration
        // made in onCreate.
        if(groupRequest != null) {
            groupRequest.cancel();
        }

        if(userInfoRequest != null) {
            userInfoRequest.cancel();
        }

        EventBus.getDefault().unregister(this);
    }
}
