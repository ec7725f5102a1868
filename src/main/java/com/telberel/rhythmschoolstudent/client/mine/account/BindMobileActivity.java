/*
 * Binds a phone number to the signed-in account in three steps. sendVerifyCode asks the JPush SMS
 * SDK to send a code to an 11-digit number and starts a 60-second countdown on the send button,
 * whose tag holds the seconds left; if the send fails, the countdown stops and the button is
 * enabled again. checkVerifyCode has the SDK check the typed code, and only when that succeeds
 * does bindMobile post the work number and phone to the server. A successful bind stores the
 * returned user as the session user and opens MainActivity, while a request failure sends the user
 * to StudentIdLoginActivity.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.event.SeatInfo;
import com.telberel.rhythmschoolstudent.util.PushAliasHelper;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity {
    /**
     * Created once when the class loads and shared by every instance of this activity.
     */
    private static final UserApi apiService = ApiUtils.createService(UserApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button btnSendVerifyCode;

    /**
     * Written by both sendVerifyCode and checkVerifyCode and read by bindMobile, so the bound
     * number is whatever was in the field when the code was checked.
     */
    private String phone;

    /**
     * Kept in a field so the SMS failure callback can remove the pending countdown tick from the
     * button's queue.
     */
    private Runnable countdownRunnable;

    /**
     * Held so onDestroy can cancel a bind request that is still in flight.
     */
    private Call<ServerResponse<UserInfo>> bindCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setSupportActionBar(toolbar);
    }

    @OnClick({R.id.btn_send_verify_code, R.id.btn_bind_mobile})
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_bind_mobile:
                checkVerifyCode();
                break;
        }
    }

    private void sendVerifyCode() {
        if (!TextViewChecker.checkTextOrShowMessage(etMobile, "请输入手机号码")) return;
        phone = etMobile.getText().toString().trim();
        etVerifyCode.requestFocus();
        // Only the length is checked: a 10-digit entry shows a toast and starts no timer. The
        // timer starts before the SDK request so the button is disabled at once.
        if (phone.length() == 11) {
            startTimer();
            SMSSDK.getInstance().getSmsCodeAsyn(phone, "144851", new SmscodeListener() {
                @Override
                public void getCodeSuccess(String s) {
                    ToastUtils.info("获取验证码成功");
                }

                @Override
                public void getCodeFail(int i, String s) {
                    ToastUtils.showError("获取验证码失败-" + s);
                    // Skipped when the button field is null; otherwise it puts the button in the
                    // same state the countdown reaches at zero: tag 60, default text, enabled.
                    if (btnSendVerifyCode != null) {
                        btnSendVerifyCode.removeCallbacks(countdownRunnable);
                        btnSendVerifyCode.setTag(60);
                        btnSendVerifyCode.setText("发送验证码");
                        btnSendVerifyCode.setEnabled(true);
                    }
                }
            });
        } else {
            ToastUtils.info("请输入11位手机号码");
        }
    }

    private void checkVerifyCode() {
        if (!TextViewChecker.checkTextOrShowMessage(etMobile, "请输入手机号码")
                || !TextViewChecker.checkTextOrShowMessage(etVerifyCode, "请输入验证码"))
            return;

        final String code = etVerifyCode.getText().toString().trim();
        phone = etMobile.getText().toString().trim();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在验证手机号码...");
        progressDialog.show();

        // Both callbacks dismiss the dialog first, so it is not left showing over the error toast
        // or during the bind request.
        SMSSDK.getInstance().checkSmsCodeAsyn(phone, code, new SmscheckListener() {
            @Override
            public void checkCodeSuccess(String s) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                bindMobile();
            }

            @Override
            public void checkCodeFail(int i, String s) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtils.showError(" 验证码验证失败-" + s);
            }
        });
    }

    private void bindMobile() {
        Map<String, String> params = new HashMap<>();
        // The work number comes from the session user, and the phone comes from the value captured
        // in checkVerifyCode.
        params.put("workNo", SessionManager.getUserInfo().getWorkNo());
        params.put("phone", phone);
        bindCall = apiService.bindPhone(params);
        bindCall.enqueue(new ResponseCallback<UserInfo>(this, "正在绑定...") {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<UserInfo> response) {
                // When isSuccess is false, nothing further happens in this method.
                if (isSuccess) {
                    UserInfo userInfo = response.getBody();
                    onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<UserInfo>> call, Throwable t) {
                // Runs the base failure handling first; the isFinishing check avoids starting the
                // login screen again once this activity is already closing.
                super.onFailure(call, t);
                if (!isFinishing()) {
                    startActivity(new Intent(BindMobileActivity.this, StudentIdLoginActivity.class));
                    finish();
                }
            }
        });
    }

    private void onLoginSuccess(UserInfo userInfo) {
        // If the returned user is not a student account, nothing is saved and the user stays on
        // this screen.
        if (SessionManager.isStudentAccount(this, userInfo)) {
            // The session user, access token and local user record are all written before
            // MainActivity is started.
            SessionManager.saveUserInfo(userInfo);
            SessionManager.setAccessToken(userInfo.getToken());
            UserRepository.saveUser(userInfo);

            PushAliasHelper.getInstance().setAliasIfNeeded(this);

            EventBus.getDefault().post(new SeatInfo());

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void startTimer() {
        if (btnSendVerifyCode != null) {
            btnSendVerifyCode.setEnabled(false);
            btnSendVerifyCode.setText("已发送（" + 60 + "）");
            // 按钮的 tag 保存剩余秒数
            btnSendVerifyCode.setTag(60);

            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (btnSendVerifyCode != null) {
                        // Each tick reads the seconds left from the tag, decrements them and
                        // reposts itself one second later. Starting from 60, the first tick shows
                        // 59, and the 60th tick (when i reaches 0) restores the button instead of
                        // reposting.
                        int i = (int) btnSendVerifyCode.getTag();
                        i--;
                        if (i > 0) {
                            btnSendVerifyCode.setText("已发送（" + i + "）");
                            btnSendVerifyCode.setTag(i);
                            btnSendVerifyCode.postDelayed(this, 1000);
                        } else {
                            btnSendVerifyCode.setText("发送验证码");
                            btnSendVerifyCode.setTag(60);
                            btnSendVerifyCode.setEnabled(true);
                        }
                    }
                }
            };
            // The first tick is delayed by one second because the text already shows 60.
            btnSendVerifyCode.postDelayed(countdownRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the server bind call is cancelled here; the SMS callbacks and countdown ticks
        // protect themselves with null checks on the button.
        if (bindCall != null) bindCall.cancel();
    }
}
