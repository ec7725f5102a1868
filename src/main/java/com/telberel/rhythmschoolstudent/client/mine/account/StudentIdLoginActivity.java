/*
 * Signs a student in with an account number and password, or switches to the mobile login screen.
 * attemptLogin requires both fields, sends them with a fixed university id, and on success stores
 * the account and password. onLoginResult then saves the session and routes the user. Users whose
 * isBind is true go to BindMobileActivity. Other users must pass the student-account check before
 * the token, cached user and push alias are set, a SeatInfo event is posted and MainActivity
 * opens. The pending login call is cancelled in onDestroy.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.event.SeatInfo;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.PushAliasHelper;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StudentIdLoginActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private Call<ServerResponse<UserInfo>> loginCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_student_id_login);
        init();
    }

    private void init() {
        //填写上次的登录学工号
        String lastJobNumber = AppPreferences.getLastJobNumber();
        // The field is prefilled only when a previous successful login stored a number; null or
        // empty leaves it blank.
        if (!TextUtils.isEmpty(lastJobNumber)) {
            etName.setText(lastJobNumber);
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_go_mobile_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_go_mobile_login:
                // Finishing removes the login screen, so going back from the mobile login does not
                // return to it.
                startActivity(new Intent(this, MobileLoginActivity.class));
                finish();
                break;
        }
    }

    private void attemptLogin() {
        // Checks stop at the first empty field, so each tap shows at most one message.
        if (!TextViewChecker.checkTextOrShowMessage(etName, "请输入用户名")) {
            return;
        }
        if (!TextViewChecker.checkTextOrShowMessage(etPassword, "请输入登录密码")) {
            return;
        }

        // The account is saved as the last job number only after the server accepts the login.
        final String account = etName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("loginStr", account);
        params.put("password", password);
        // The university id is a constant and is not taken from any input.
        params.put("universityId", "500");

        // Both onResult and onFailure restore the label, so it does not stay in its loading state.
        btnLogin.setText("登录中...");
        loginCall = ApiUtils.createService(UserApi.class).login(params);
        loginCall.enqueue(new ResponseCallback<UserInfo>(StudentIdLoginActivity.this, "登录中...") {
            @Override
            public void onResult(boolean success, ServerResponse<UserInfo> response) {
                if (success) {
                    UserInfo user = response.getBody();
                    AppPreferences.setLastJobNumber(account);
                    com.telberel.rhythmschoolstudent.utils.AppPreferences.setLastPassword(password);
                    onLoginResult(user);
                }
                // btnLogin is nulled when the bindings are cleared, so a response arriving after
                // that skips the label reset.
                if (btnLogin != null) {
                    btnLogin.setText("登录");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<UserInfo>> call, Throwable t) {
                // The failure path runs the base handling first, then restores the button label
                // just as onResult does.
                super.onFailure(call, t);
                if (btnLogin != null) {
                    btnLogin.setText("登录");
                }
            }
        });
    }

    /**
     * Runs only after a successful login and picks the next screen from the returned user.
     */
    private void onLoginResult(UserInfo user) {
        SessionManager.saveUserInfo(user);
        // In this branch the access token and cached user are not set.
        if (user.isBind()) {
            startActivity(new Intent(this, BindMobileActivity.class));
        } else {
            // A non-student account returns without finishing and stays on this screen, although
            // saveUserInfo has already stored the user info.
            if (!SessionManager.isStudentAccount(this, user)) {
                return;
            }
            SessionManager.setAccessToken(user.getToken());
            UserRepository.saveUser(user);
            PushAliasHelper.getInstance().setAliasIfNeeded(this);
            EventBus.getDefault().post(new SeatInfo());
            startActivity(new Intent(this, MainActivity.class));
        }
        // Both navigating branches reach this line and close the login screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending login keeps its callback from acting after the activity is
        // destroyed.
        if (loginCall != null) {
            loginCall.cancel();
        }
    }
}
