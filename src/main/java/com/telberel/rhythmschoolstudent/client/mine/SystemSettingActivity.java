/*
 * Offers two actions on a settings screen: a cache-clear row that reports success after a delay,
 * and a sign-out button. Sign-out asks for confirmation first, then calls the logout API with the
 * current access token. Only on success does it wipe the stored user, token and cached users, sign
 * out of the chat client, post LogoutEvent, open the student-id login screen and finish this one.
 * The logout request is cancelled if the screen is destroyed first.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Desc: 系统设置
 */
public class SystemSettingActivity extends BaseActivity {
    private static final UserApi api = ApiUtils.createService(UserApi.class);
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;

    /**
     * Kept so onDestroy can cancel a logout that is still waiting for the server.
     */
    private Call<ServerResponse<Void>> logoutCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        setSupportActionBar(toolbar);
    }

    @OnClick({R.id.ll_clear_cache, R.id.tv_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.tv_exit:
                logout();
                break;
        }
    }

    private void clearCache() {
        if (llClearCache != null) {
            // The toast is posted to run 2000 ms later on the view's thread. The null check skips
            // it when the view is not bound.
            llClearCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSuccess("清理成功");
                }
            }, 2000);
        }
    }

    private void logout() {
        // Nothing is sent until the positive button is pressed. The negative button only closes
        // the dialog.
        AlertDialog dialog = new AlertDialog.Builder(SystemSettingActivity.this)
                .setTitle("提示")
                .setMessage("您确认要退出当前账号吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doLogout();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // The buttons are read only after show(), because AlertDialog creates them when it is
        // shown and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.warring_red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 执行退出登录操作
     */
    private void doLogout() {
        // The token is read when the user confirms, and the server must still accept it for the
        // success branch below to run.
        logoutCall = api.logout(SessionManager.getAccessToken());
        logoutCall.enqueue(new ResponseCallback<Void>(SystemSettingActivity.this, "正在退出...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                // Session data is cleared only after the server confirms, so a failed call leaves
                // the stored user and token in place.
                if (success) {
                    SessionManager.saveUserInfo(null);
                    SessionManager.setAccessToken(null);
                    UserRepository.deleteAllUsers();
                    // The chat sign-out runs asynchronously and its result is only logged. The
                    // navigation below does not wait for it.
                    EMClient.getInstance().logout(true, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            com.orhanobut.logger.Logger.d("环信退出成功");
                        }

                        @Override
                        public void onError(int code, String error) {
                            com.orhanobut.logger.Logger.d("环信退出失败");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    // The event is posted first; then the login screen opens and this screen
                    // finishes, so it is no longer on the back stack.
                    EventBus.getDefault().post(new LogoutEvent());
                    Intent intent = new Intent(SystemSettingActivity.this, StudentIdLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Only a header code of 401 gets a message here. Other failures, or a missing
                    // header, add nothing in this method.
                    if (response.getHeader() != null && 401 == response.getHeader().getCode()) {
                        ToastUtils.showError("退出失败，无效Token");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (logoutCall != null) {
            logoutCall.cancel();
        }
        super.onDestroy();
    }
}
