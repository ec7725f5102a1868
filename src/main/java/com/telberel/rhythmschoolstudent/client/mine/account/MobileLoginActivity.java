/*
 * Signs a student in by phone number and password against a school chosen from a list fetched from
 * the server. On creation it requests the school list and prefills the last stored phone number.
 * The list response or the picker sets three things: the label's text, the label's tag to the
 * school id, and Retrofit's global base domain, so later requests go to that school's host. Login
 * requires that tag and sends phone, password and school id. On success it stores the session only
 * for student accounts and then opens the main screen. Both pending requests are cancelled when
 * the activity is destroyed.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.telberel.rhythmschoolstudent.event.AccountChangedEvent;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.PushAliasHelper;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.SystemApi;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.RemoteHost;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;

public class MobileLoginActivity extends BaseActivity {
    /**
     * Created once and shared by every instance. It is used only for the host list, while login
     * builds its own UserApi service.
     */
    private final static SystemApi systemApi = ApiUtils.createService(SystemApi.class);

    private Call<ServerResponse<UserInfo>> loginCall;
    private Call<ServerResponse<List<RemoteHost>>> hostCall;
    /**
     * School entries built from the last host-list response. The picker reads from this list by
     * index, so its order is the picker's order.
     */
    private final List<Account> hosts = new ArrayList<>();

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_choose_school_name)
    TextView tvChooseSchoolName;
    @BindView(R.id.iv_select_school_allow)
    ImageView ivSelectSchoolAllow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_mobile_login);

        init();
    }

    private void init() {
        loadHostList();
        fillSavedPhone();
    }

    /**
     * When a stored last user name exists, it replaces the phone field's text, so anything typed
     * earlier is overwritten. An empty or missing value leaves the field alone.
     */
    private void fillSavedPhone() {
        String lastUserName = AppPreferences.getLastUserName();
        if (!TextUtils.isEmpty(lastUserName)) {
            etName.setText(lastUserName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return to this screen, so a number stored in the meantime shows up
        // here, as registration stores one on success.
        fillSavedPhone();
    }

    @OnClick({R.id.btn_login, R.id.ll_choose_school, R.id.tv_forget_password, R.id.tv_go_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_go_register:
                openRegister();
                break;
            case R.id.tv_forget_password:
                openForgetPassword();
                break;
            case R.id.ll_choose_school:
                showSchoolPicker();
                break;
        }
    }

    private void loadHostList() {
        // Cancelling the earlier request keeps an older response from appending to the list after
        // it is cleared.
        if (hostCall != null) {
            hostCall.cancel();
        }
        // The list stays empty until the response arrives. A picker tap in the meantime gets the
        // warning and triggers another load.
        hosts.clear();

        hostCall = systemApi.getRemoteHosts();
        hostCall.enqueue(new ResponseCallback<List<RemoteHost>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<RemoteHost>> response) {
                if (success) {
                    if (!isFinishing()) {
                        for (RemoteHost remoteHost : response.getBody()) {
                            Account account = new Account();
                            account.setId(remoteHost.getId());
                            account.setHost(remoteHost.getHost());
                            account.setName(remoteHost.getName());
                            hosts.add(account);
                        }
                        // Picks the initial school in three cases. With no saved account it takes
                        // the first listed host. With a saved account that has a host, it takes
                        // that account even if the account is not in the list. With a saved
                        // account lacking a host, it takes the first listed host. For example,
                        // hosts [A, B] and no saved account selects A. If the list is empty and no
                        // usable account is saved, the label and its tag stay unset, so login
                        // refuses to proceed.
                        Account account = AccountStorage.getAccount();
                        if (hosts.size() > 0 && account == null) {
                            Account host = hosts.get(0);
                            tvChooseSchoolName.setText(host.getName());
                            tvChooseSchoolName.setTag(host.getId());
                            // Points later Retrofit requests at this host. This default choice is
                            // not written to AccountStorage; only a picker selection is.
                            RetrofitUrlManager.getInstance().setGlobalDomain(host.getHost());
                        } else if (account != null && !TextUtils.isEmpty(account.getHost())) {
                            tvChooseSchoolName.setText(account.getName());
                            tvChooseSchoolName.setTag(account.getId());
                            RetrofitUrlManager.getInstance().setGlobalDomain(account.getHost());
                        } else if (hosts.size() > 0) {
                            Account host = hosts.get(0);
                            tvChooseSchoolName.setText(host.getName());
                            tvChooseSchoolName.setTag(host.getId());
                            RetrofitUrlManager.getInstance().setGlobalDomain(host.getHost());
                        }
                    }
                } else {
                    ToastUtils.warning("获取学校域名列表失败");
                }
            }
        });
    }

    private void showSchoolPicker() {
        SystemUtils.hideKeyboard(getWindow());
        if (hosts.size() > 0) {
            OptionsPickerView schoolPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the index of the chosen row in hosts, which is the same list
                    // passed to setPicker below.
                    Account host = hosts.get(options1);
                    tvChooseSchoolName.setText(host.getName());
                    tvChooseSchoolName.setTag(host.getId());
                    RetrofitUrlManager.getInstance().setGlobalDomain(host.getHost());
                    // Saving the choice makes the next host-list load prefer it over the first
                    // entry.
                    AccountStorage.saveAccount(host);
                }
            })
                    .setTitleText("请选择学校")
                    .build();

            schoolPicker.setPicker(hosts);
            schoolPicker.show();
        } else {
            ToastUtils.warning("没有获取到学校数据，请重试！");
            loadHostList();
        }
    }

    private void login() {
        // Each check fails and shows its message when its field is empty. The && stops at the
        // first failure, so an empty name means the password prompt never appears.
        if (TextViewChecker.checkTextOrShowMessage(etName, "请输入用户名") && TextViewChecker.checkTextOrShowMessage(etPassword, "请输入登录密码")) {
            String username = etName.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (tvChooseSchoolName.getTag() == null) {
                ToastUtils.warning("请选择学校");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("phone", username);
            params.put("password", password);
            // The tag holds the selected host's id; login stops above while no host is selected.
            params.put("universityId", String.valueOf(tvChooseSchoolName.getTag()));
            btnLogin.setText("登录中...");

            loginCall = ApiUtils.createService(UserApi.class).login(params);
            loginCall.enqueue(new ResponseCallback<UserInfo>(this, "登录中...") {
                @Override
                public void onResult(boolean success, ServerResponse<UserInfo> response) {
                    if (success) {
                        UserInfo userInfo = response.getBody();
                        // The stored name comes from the server's user record rather than the
                        // typed text. The typed password goes to a separate preferences class.
                        AppPreferences.setLastUserName(userInfo.getPhone());
                        com.telberel.rhythmschoolstudent.utils.AppPreferences.setLastPassword(password);
                        completeLogin(userInfo);
                    }
                    // The label is restored whether login succeeded or not. The null check covers
                    // a response that arrives after the bindings have released btnLogin.
                    if (btnLogin != null) {
                        btnLogin.setText("登录");
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse<UserInfo>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    if (btnLogin != null) {
                        btnLogin.setText("登录");
                    }
                }
            });
        }
    }

    private void completeLogin(UserInfo userInfo) {
        // A non-student account stops here before anything is stored, so no session, token or user
        // record is kept.
        if (!SessionManager.isStudentAccount(this, userInfo)) {
            return;
        }

        SessionManager.saveUserInfo(userInfo);
        SessionManager.setAccessToken(userInfo.getToken());
        UserRepository.saveUser(userInfo);
        PushAliasHelper.getInstance().setAliasIfNeeded(this);
        EventBus.getDefault().post(new AccountChangedEvent());
        startActivity(new Intent(this, MainActivity.class));
        ActivityStack.finish();
    }

    private void openRegister() {
        Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
        // Registration and password recovery both start at phone verification. Only the
        // verify_type extra tells them apart: 3 here and 4 below.
        intent.putExtra("verify_type", 3);
        startActivity(intent);
    }

    private void openForgetPassword() {
        Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
        intent.putExtra("verify_type", 4);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Retrofit reports a cancelled enqueued call through onFailure, so the login callback can
        // still run after destruction.
        if (loginCall != null) {
            loginCall.cancel();
        }

        if (hostCall != null) {
            hostCall.cancel();
        }
    }
}
