/*
 * Lists the user's groups for a course detail and lets them create a new group from the menu.
 * Launcher.start passes a course detail id and a type as extras, and init reads both, using -1
 * when one is absent. The create dialog receives both values. On submit, a NewCreateGroup is built
 * with the session user as master and first member and sent through the lazily built GroupApi; a
 * successful call posts ClearEvent. onDestroy cancels the latest creation call.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.group.GroupListFragment;
import com.telberel.rhythmschoolstudent.event.ClearEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.wiget.CreateGroupDialog;
import com.telberel.rhythmschoolstudent.wiget.GroupInfo;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.GroupApi;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.NewCreateGroup;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class GroupsActivity extends BaseActivity implements ViewInitializer {

    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GroupsActivity.class), "groupApi", "getGroupApi()Lcom/telberel/server_api/api/GroupApi;"))};
    /**
     * Built through the marker constructor with null because the no-argument constructor is
     * private; callers open this screen through launcher.start.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Stays -1 when no course detail is passed, in which case setupView logs an error. The value
     * is still handed to the create dialog.
     */
    private int detailId = -1;
    /**
     * GroupApi is built on the first resolveGroupApi call and reused afterwards, with
     * ApiFactory.instance as the supplier.
     */
    private final Lazy groupApi$delegate = LazyKt.lazy(ApiFactory.instance);

    private int type = -1;

    /**
     * Only the latest creation call is kept, so onDestroy cancels that one alone.
     */
    private Call<ServerResponse<Void>> createGroupRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.ViewIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        init();
    }

    public void init() {
        this.detailId = getIntent().getIntExtra("course_detail_id", -1);
        this.type = getIntent().getIntExtra("type", -1);
        // Hands this activity to the ViewInitializer helper; setupView and initData are the
        // callbacks this class supplies to it.
        ViewInitializer.Initializer.init(this);
    }

    @Override
    public void setupView() {
        if (this.detailId != -1) {
        } else {
            Logger.e("course detail is -1");
        }
    }

    @Override
    public void initData() {
        // Each onCreate replaces whatever sits in fl_content with a new list of the user's groups.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, GroupListFragment.newInstance()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.groups, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check on item comes before its id is read; other items fall through to the
        // superclass.
        if (item != null && item.getItemId() == R.id.menu_create_group) {
            showCreateGroupDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private final void showCreateGroupDialog() {
        // The dialog gets the detail id and type from the intent, -1 for either when absent.
        CreateGroupDialog dialog = CreateGroupDialog.Companion.newInstance(this.detailId, this.type);
        dialog.show(getSupportFragmentManager(), "create_group");
        dialog.setSubmitListener(new CreateGroupDialog.SubmitListener() {
            @Override
            public void click(GroupInfo groupInfo) {
                // Nothing is sent when no user is in session. buildMemberIds reads the session
                // again and throws if it finds no user.
                if (SessionManager.getUserInfo() != null) {
                    NewCreateGroup group = new NewCreateGroup();
                    group.setName(groupInfo.getName());
                    // The dialog's intro text is stored as the group's remark.
                    group.setRemark(groupInfo.getIntro());
                    group.setVisibility(2);
                    UserInfo info = SessionManager.getUserInfo();
                    // The session user becomes the master here and, through buildMemberIds, also
                    // the first member.
                    group.setMaster(info.getId());
                    group.setMembers(buildMemberIds(groupInfo.getMember()));
                    createGroupRequest = resolveGroupApi().createGroup(group);
                    // The returned call is checked for null before it is queued; no call means no
                    // request and no feedback.
                    if (createGroupRequest != null) {
                        createGroupRequest.enqueue(new ResponseCallback<Void>() {
                            @Override
                            public void onResult(boolean success, ServerResponse<Void> response) {
                                if (success) {
                                    ToastUtils.showSuccess(getString(R.string.create_success));
                                    // ClearEvent (reload the groups) is posted only on success. A failure shows
                                    // nothing here.
                                    EventBus.getDefault().post(new ClearEvent());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private final GroupApi resolveGroupApi() {
        return (GroupApi) this.groupApi$delegate.getValue();
    }

    /**
     * Builds the member id list with the current user first, then each listed member whose userId
     * is nonzero, in list order. Duplicates are kept, so a member who is also the current user
     * appears twice. Example: user 7 with members 3, 0 and 5 gives [7, 3, 5]. A null list gives
     * null.
     */
    private final List<Integer> buildMemberIds(List<? extends Member> list) {
        ArrayList<Integer> memberIds = new ArrayList<>();
        UserInfo userInfo = SessionManager.getUserInfo();
        if (userInfo == null) {
            // Throws NullPointerException when no user is in session, even though the click
            // handler checked getUserInfo earlier.
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(userInfo, "UserUtils.getUserInfo()!!");
        memberIds.add(Integer.valueOf(userInfo.getId()));
        if (list != null) {
            for (Member member : list) {
                if (member.getUserId() != 0) {
                    memberIds.add(Integer.valueOf(member.getUserId()));
                }
            }
            return memberIds;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createGroupRequest != null) {
            createGroupRequest.cancel();
        }
    }

    public static final class Launcher {
        private Launcher() {}

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores both ints under the keys init reads back, so a key renamed here must be renamed
         * there too.
         */
        public final void start(Context context, int courseDetailId, int type) {
            Intent intent = new Intent(context, GroupsActivity.class);
            intent.putExtra("course_detail_id", courseDetailId);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }
}
