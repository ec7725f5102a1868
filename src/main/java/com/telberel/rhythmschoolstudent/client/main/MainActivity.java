/*
 * Hosts four tab fragments switched by a bottom RadioGroup, and runs start-up work: IM sign-in,
 * device info collection, login check, push alias and storage permission. fragmentTags, menuIds
 * and fragments are parallel arrays; checking a button runs onCheckedChanged, which swaps the
 * shown fragment and installs its toolbar. The tab index survives recreation through saved state,
 * and a LogoutEvent closes the activity.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.course.CourseTableFragment;
import com.telberel.rhythmschoolstudent.client.message.MessageFragment;
import com.telberel.rhythmschoolstudent.client.mine.MineFragment;
import com.telberel.rhythmschoolstudent.client.office.meeting.MeetingFragment;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.telberel.rhythmschoolstudent.service.MobileInfoCollectService;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.ArrayUtils;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.ImLoginTask;
import com.telberel.rhythmschoolstudent.util.PushAliasHelper;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.domain.UserInfo;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面Activity
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a MainActivity is
     * alive; isAlive reads it.
     */
    @SuppressLint("StaticFieldLeak")
    private static MainActivity instance;


    /**
     * fragment tags
     */
    private static final String[] fragmentTags = new String[]{"course", "meeting", "message", "mine"};
    /**
     * Radio button ids in the same order as fragmentTags and fragments; the position of a checked
     * id is the fragment index, e.g. rb_message gives 2.
     */
    private static final int[] menuIds = {R.id.rb_course, R.id.rb_meeting, R.id.rb_message, R.id.rb_mine};

    private Fragment[] fragments;
    /**
     * Index of the fragment now shown; -1 until the first tab check, so onCheckedChanged has
     * nothing to hide the first time.
     */
    private int currentIndex = -1;

    @BindView(R.id.main_bottom_menu_group)
    RadioGroup mainBottomMenuGroup;

    /**
     * Executed in syncUserInfo with the stored user's work number and university id.
     */
    private final ImLoginTask syncTask = new ImLoginTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        syncUserInfo();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener must be set before setupFragments, because its check call is what shows the
        // first fragment; without it every fragment would stay hidden.
        mainBottomMenuGroup.setOnCheckedChangeListener(this);
        setupFragments(savedInstanceState);
        // Handles the launching intent like later ones, so an intent with action "message" opens
        // the message tab on a fresh start too.
        onNewIntent(getIntent());

        instance = this;
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {

        // The service is started only while the preference says device info has not been collected
        // yet.
        if (!AppPreferences.isCollectMobileInfo()) {
            Intent intent = new Intent(this, MobileInfoCollectService.class);
            startService(intent);
        }

        SessionManager.ensureLoggedIn(this);


        // 设置推送别名
        PushAliasHelper.getInstance().setAliasIfNeeded(App.getAppContext());

        requestStoragePermission();
    }

    private void syncUserInfo() {

        UserInfo userInfo = SessionManager.getUserInfo();
        // With no stored user the IM sign-in is skipped.
        if (userInfo != null) {
            syncTask.execute(userInfo.getWorkNo(), String.valueOf(userInfo.getUniversityId()));
        }
    }

    private void setupFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int index;

        // A fresh start adds all four fragments under their tags; after recreation the
        // FragmentManager already holds them, so they are looked up by tag instead of being added
        // twice.
        if (savedInstanceState == null) {
            // create fragments
            fragments = new Fragment[]{
                    new CourseTableFragment(),
                    new MeetingFragment(),
                    new MessageFragment(),
                    new MineFragment()
            };

            for (int i = 0, length = fragments.length; i < length; i++) {
                ft.add(R.id.content, fragments[i], fragmentTags[i]);
            }

            // set default current fragment
            index = 0;

        } else {
            // restore fragments
            fragments = new Fragment[fragmentTags.length];

            for (int i = 0, length = fragmentTags.length; i < length; i++) {
                fragments[i] = fm.findFragmentByTag(fragmentTags[i]);
            }

            // restore current fragment index
            index = savedInstanceState.getInt("fragmentIndex", 0);
        }

        // Every fragment starts hidden; only the one picked by the check below is shown.
        for (Fragment fragment : fragments) ft.hide(fragment);

        ft.commit();


        // Checking the saved or default button fires onCheckedChanged, which shows that fragment
        // and sets its toolbar.
        mainBottomMenuGroup.check(menuIds[index]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && "message".equals(intent.getAction())) {
            mainBottomMenuGroup.check(R.id.rb_message);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SessionManager.ensureLoggedIn(this);

        // The local currentIndex shadows the field: it is the newly checked tab, and -1 means the
        // id is not in menuIds. Nothing changes when that tab is already shown.
        int currentIndex = ArrayUtils.indexOf(menuIds, checkedId);
        if ((currentIndex != this.currentIndex) && currentIndex != -1) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Skipped on the first selection, when no fragment is shown yet.
            if (this.currentIndex >= 0) ft.hide(fragments[this.currentIndex]);

            // Every tab fragment must implement ToolbarProvider, or this cast throws
            // ClassCastException.
            ToolbarProvider fragment = (ToolbarProvider) fragments[currentIndex];
            setSupportActionBar(fragment.getToolbar());

            ft.show(fragments[currentIndex]);
            this.currentIndex = currentIndex;
            ft.commit();
        }
    }

    /**
     * 请求使用存储权限
     */
    private void requestStoragePermission() {

        // Nothing is requested when storage access is already granted. Request code 10001 ties
        // this request to the annotated callbacks and to onActivityResult.
        if (!AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(10001)
                    .permission(Permission.STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            // The rationale dialog lets the user continue the request or cancel
                            // it; its two buttons are recoloured after show().
                            AlertDialog dialog = AlertDialog.newBuilder(MainActivity.this)
                                    .setTitle("友好提醒")
                                    .setMessage(R.string.store_request_permission_tips)
                                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            rationale.resume();
                                        }
                                    })
                                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            rationale.cancel();
                                        }
                                    })
                                    .show();
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                    MainActivity.this.getResources().getColor(R.color.warring_red));
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                    MainActivity.this.getResources().getColor(R.color.colorPrimary));
                        }

                    })
                    .callback(this)
                    .start();
        }
    }


    @PermissionYes(10001)
    public void storePermissionYes(List<String> permissions) {
        // Rechecks the permissions reported as granted and shows the tips dialog with code 10001
        // if any is still missing.
        if (!AndPermission.hasPermission(this, permissions)) {
            DialogUtils.showPermissionDialogById(this, R.string.store_request_permission_tips, 10001);
        }
    }

    @PermissionNo(10001)
    public void storePermissionNo(List<String> permissions) {
        // A refusal always shows the tips dialog again with the same request code.
        DialogUtils.showPermissionDialogById(this, R.string.store_request_permission_tips, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 10001, if the check on Permission.STORAGE still fails, the tips dialog shows again;
        // otherwise the request starts over.
        if (10001 == requestCode) {
            if (!AndPermission.hasPermission(this, Permission.STORAGE)) {
                DialogUtils.showPermissionDialogById(this, R.string.store_request_permission_tips, 10001);
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so setupFragments can read it back as fragmentIndex when the
        // activity is recreated.
        outState.putInt("fragmentIndex", currentIndex);
        super.onSaveInstanceState(outState);
    }

    public static boolean isAlive() {
        return instance != null;
    }

    /**
     * Runs on the main thread for each posted LogoutEvent and closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(LogoutEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so isAlive turns false and the destroyed activity is no
        // longer held.
        instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
