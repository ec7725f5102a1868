/*
 * Sets a new password for the phone number passed in as "mobile_number". The submit button runs
 * validate, which requires both fields to be filled and equal after trimming, and then
 * resetPassword sends the phone and password to the server and closes the screen on success.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.ForgetPassword;

import retrofit2.Call;

public class ForgetPasswordActivity extends BaseActivity {
    private static final UserApi apiService = ApiUtils.createService(UserApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;

    /**
     * Read from the launching intent; a missing value only triggers a warning in init, and the
     * screen stays open.
     */
    private String mobileNumber;

    private Call<ServerResponse<Void>> resetCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setSupportActionBar(toolbar);
        init();
    }

    private void init() {
        mobileNumber = getIntent().getStringExtra("mobile_number");
        // Only warns and does not finish the activity.
        if (TextUtils.isEmpty(mobileNumber)) ToastUtils.warningById(R.string.data_incorrect);
    }

    @OnClick(R.id.btn_submit)
    public void onClicked(View clickedView) {
        validate();
    }

    private void validate() {
        if (!TextViewChecker.checkTextOrShowMessage(etNewPassword, "请输入新密码")
                || !TextViewChecker.checkTextOrShowMessage(etConfirmNewPassword, "请再次输入新密码")) return;

        // Both values are trimmed before they are compared, so "abc " and "abc" match, and the
        // trimmed value is the one that gets sent.
        final String newPassword = etNewPassword.getText().toString().trim();
        String confirmNewPassword = etConfirmNewPassword.getText().toString().trim();
        // A mismatch shows a toast and sends nothing.
        if (!ObjectUtils.equals(newPassword, confirmNewPassword)) {
            ToastUtils.info("两次输入的密码不一致");
            return;
        }

        resetPassword(newPassword);
    }

    private void resetPassword(String newPassword) {
        ForgetPassword request = new ForgetPassword();
        request.setPassword(newPassword);
        request.setPhone(mobileNumber);

        resetCall = apiService.modifyPassword(request);
        // No context or progress message is given to this callback; when isSuccess is false,
        // nothing happens here and the screen stays open.
        resetCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<Void> response) {
                if (isSuccess) {
                    ToastUtils.showSuccess("设置密码成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending reset is cancelled before super.onDestroy, the reverse of the order used by
        // the other activities in this package.
        if (resetCall != null) resetCall.cancel();
        super.onDestroy();
    }
}
