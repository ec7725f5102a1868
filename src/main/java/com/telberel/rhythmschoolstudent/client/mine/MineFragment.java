/*
 * Profile tab. It shows the session user's name, student number, school and avatar, plus the app
 * version, and its rows open other screens or start an upgrade check. refreshUserInfo fills the
 * views: first in onActivityCreated, then again whenever an UpdateEvent arrives. The fragment
 * subscribes to the default EventBus from onCreate until onDestroy, and events are delivered on
 * the main thread, so the views can be touched directly.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.main.ToolbarProvider;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.client.mine.group.GroupActivity;
import com.telberel.rhythmschoolstudent.event.UpdateEvent;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.UserInfo;
import com.tencent.bugly.beta.Beta;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements ToolbarProvider {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    //用户姓名
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    //用户工号
    @BindView(R.id.tv_user_job_number)
    TextView tvUserJobNumber;
    //学校名称
    @BindView(R.id.tv_university_name)
    TextView tvUniversityName;
    //当前版本号
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;

    /**
     * This holds the last user read from SessionManager. onResume refreshes it without redrawing;
     * only refreshUserInfo pushes it into the views.
     */
    private UserInfo userInfo;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserInfo();
    }

    /**
     * With no session user, the name, number, school and avatar views keep whatever the layout
     * gives them. The version line is still set.
     */
    private void refreshUserInfo() {
        userInfo = SessionManager.getUserInfo();
        if (userInfo != null) {
            tvUserName.setText(userInfo.getName());
            // The work number is formatted into the student_id_str resource rather than shown raw.
            tvUserJobNumber.setText(getString(R.string.student_id_str, userInfo.getWorkNo()));
            tvUniversityName.setText(userInfo.getUniversityName());

            // The avatar address is plain string concatenation of the download base and the
            // picture id. The base must therefore already end with whatever separator the id
            // needs.
            getRequestManager().load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + userInfo.getPictureId())).into(ivUserAvatar);
        }

        // For example, a version name of 1.2.0 yields the label 当前版本: V1.2.0.
        String versionName = "当前版本: V" + SystemUtils.getVersionName();
        tvCurrentVersion.setText(versionName);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the field is refreshed here; the views keep what the last refreshUserInfo drew
        // until an UpdateEvent arrives.
        userInfo = SessionManager.getUserInfo();
    }

    @OnClick({R.id.tv_course_record, R.id.tv_meeting_record, R.id.ll_personal_info, R.id.ll_group_list,
            R.id.ll_notice, R.id.ll_system_setting, R.id.ll_about_us, R.id.ll_feedback, R.id.ll_check_update})
    public void onClick(View view) {
        // Each case below opens its screen from the host activity. The check-update row instead
        // hands off to Bugly's Beta.checkUpgrade and opens nothing.
        switch (view.getId()) {
            //点击课程记录
            case R.id.tv_course_record: {
                Intent intent = new Intent(getActivity(), CourseHistoryActivity.class);
                startActivity(intent);
                break;
            }
            //点击会议记录
            case R.id.tv_meeting_record: {
                Intent intent = new Intent(getActivity(), MeetingHistoryActivity.class);
                startActivity(intent);
                break;
            }
            //点击个人信息
            case R.id.ll_personal_info: {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            }
            //点击圈子列表
            case R.id.ll_group_list: {
                Intent intent = new Intent(getActivity(), GroupActivity.class);
                startActivity(intent);
                break;
            }
            //点击公告
            case R.id.ll_notice: {
                Intent intent = new Intent(getActivity(), BulletinActivity.class);
                startActivity(intent);
                break;
            }
            //点击系统设置
            case R.id.ll_system_setting: {
                Intent intent = new Intent(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            }
            //点击关于我们
            case R.id.ll_about_us: {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;

            }
            //点击反馈意见
            case R.id.ll_feedback: {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            }
            //点击检查更新
            case R.id.ll_check_update: {
                Beta.checkUpgrade();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy pairs the subscription with the
        // fragment's own lifetime. EventBus rejects a second register of the same subscriber, so
        // this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void update(UpdateEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from holding this fragment or calling
        // update on it after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
