/*
 * Verifies a phone number with an SMS code through the JPush SMS SDK, then opens the registration
 * or forgot-password step chosen by the verify_type extra. Sending a code requires an 11-digit
 * number, starts a 60-second countdown on the send button and requests the code. Next checks the
 * entered code against mobileNumber. On success it passes that number on as mobile_number and
 * finishes. mobileNumber is shared state: it is set when a code is sent, or read from the field at
 * verify time if no code was sent.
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
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;

public class VerifyPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button btnSendVerifyCode;

    /**
     * The number the code was sent to; it is also passed on to the next screen.
     */
    private String mobileNumber;
    /**
     * Kept so that starting a new countdown can remove the pending tick of the previous one.
     */
    private Runnable countdownRunnable;
    // 3: register, 4: forget password
    private int verifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSupportActionBar(toolbar);
        // Callers pass the type under the key "verify_type".
        verifyType = getIntent().getIntExtra("verify_type", -1);
        // A missing extra only shows a warning and the screen stays usable, but next() then opens
        // neither screen and just finishes.
        if (verifyType == -1) {
            ToastUtils.warningById(R.string.data_incorrect);
        }
    }

    @OnClick({R.id.btn_send_verify_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_next:
                verifyAndNext();
                break;
        }
    }

    private void sendVerifyCode() {
        if (!TextViewChecker.checkTextOrShowMessage(etMobile, "请输入手机号码")) {
            return;
        }
        mobileNumber = etMobile.getText().toString().trim();
        // Only the length is checked; for example, a 10-digit entry is rejected with a message and
        // no code is requested.
        if (mobileNumber.length() != 11) {
            ToastUtils.info("请输入11位手机号码");
            return;
        }

        // The countdown starts before the request, so the button is disabled at once; getCodeFail
        // resets its label and enables it again.
        startTimer();
        SMSSDK.getInstance().getSmsCodeAsyn(mobileNumber, "144851", new SmscodeListener() {
            @Override
            public void getCodeSuccess(String uuid) {
                ToastUtils.info("获取验证码成功");
            }

            @Override
            public void getCodeFail(int errCode, String msg) {
                ToastUtils.showError("获取验证码失败-" + msg);
                // The button is null once the bindings are cleared, so a late failure callback
                // skips the reset.
                if (btnSendVerifyCode != null) {
                    btnSendVerifyCode.setText("发送验证码");
                    btnSendVerifyCode.setEnabled(true);
                }
            }
        });
    }

    private void verifyAndNext() {
        if (!TextViewChecker.checkTextOrShowMessage(etMobile, "请输入手机号码")
                || !TextViewChecker.checkTextOrShowMessage(etVerifyCode, "请输入验证码")) {
            return;
        }
        String verifyCode = etVerifyCode.getText().toString().trim();
        // The field text is used only when no code was sent in this activity instance.
        if (mobileNumber == null) {
            mobileNumber = etMobile.getText().toString().trim();
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在验证...");
        progressDialog.show();
        // Uses the number saved by the last sendVerifyCode call (or the field text if none was
        // sent in this instance), so editing the number after sending has no effect here.
        SMSSDK.getInstance().checkSmsCodeAsyn(mobileNumber, verifyCode, new SmscheckListener() {
            @Override
            public void checkCodeSuccess(String uuid) {
                // The dialog is dismissed only while the activity is not finishing and the dialog
                // is still showing; any exception from dismiss is printed, and the flow still
                // continues to next().
                try {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                next();
            }

            @Override
            public void checkCodeFail(int errCode, String msg) {
                try {
                    // Same guarded dismissal as the success path; afterwards only an error toast
                    // is shown and the user stays on this screen.
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showError(" 验证码验证失败-" + msg);
            }
        });
    }

    /**
     * verifyType 3 opens registration and 4 opens forgot password; any other value opens nothing.
     * The activity finishes in every case.
     */
    private void next() {
        if (3 == verifyType) {
            goRegisterNext();
        } else if (4 == verifyType) {
            goForgetPassword();
        }
        finish();
    }

    /**
     * 完成注册
     */
    private void goRegisterNext() {
        Intent intent = new Intent(this, RegisterNextActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        startActivity(intent);
    }

    /**
     * 忘记密码
     */
    private void goForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("mobile_number", mobileNumber);
        startActivity(intent);
    }

    /**
     * 发送验证码计时器
     */
    private void startTimer() {
        // The countdown stores the seconds left in the button's tag, so it needs the bound button.
        if (btnSendVerifyCode == null) {
            return;
        }
        btnSendVerifyCode.setEnabled(false);
        btnSendVerifyCode.setText("已发送（60）");
        // Trace: the tag starts at 60 and each tick one second apart lowers it by one, showing 59,
        // 58 and so on down to 1. When the tag reaches 1 the tick computes 0, restores the label,
        // clears the tag and enables the button, 60 seconds after sending.
        btnSendVerifyCode.setTag(60);
        // Without this, a second send would leave two runnables decrementing the same tag, and the
        // count would drop two per second.
        if (countdownRunnable != null) {
            btnSendVerifyCode.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (btnSendVerifyCode != null) {
                    int tick = 0;
                    // A cleared tag counts as 0, so the tick ends the countdown at once.
                    if (btnSendVerifyCode.getTag() == null) {
                        tick = 0;
                    } else {
                        tick = (int) btnSendVerifyCode.getTag() - 1;
                    }
                    if (tick > 0) {
                        btnSendVerifyCode.setText("已发送（" + tick + "）");
                        btnSendVerifyCode.setTag(tick);
                        btnSendVerifyCode.postDelayed(this, 1000);
                    } else {
                        btnSendVerifyCode.setText("发送验证码");
                        btnSendVerifyCode.setTag(null);
                        btnSendVerifyCode.setEnabled(true);
                    }
                }
            }
        };
        // The first tick runs one second after sending, matching the initial label of 60.
        btnSendVerifyCode.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
