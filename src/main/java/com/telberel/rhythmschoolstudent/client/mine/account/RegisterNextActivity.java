/*
 * Completes student registration for a phone number passed in the starting intent. The user picks
 * a school through SearchSchoolActivity, then a faculty, major and class through
 * DepartmentListActivity. Each list is opened with the previous level's id as parent_id, and each
 * choice arrives in onActivityResult as a label text plus a tag holding its id. register validates
 * every field and checks that the passwords match. buildRegisterParams turns the labels' tags and
 * the typed text into the request map. A successful response stores the phone as the last user
 * name and calls ActivityStack.finish().
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.TextViewChecker;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.School;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class RegisterNextActivity extends BaseActivity {
    /**
     * Shared by all instances and created once when the class loads.
     */
    private final static UserApi registerApi = ApiUtils.createService(UserApi.class);
    private Call<ServerResponse<Void>> registerCall;
    private String mobileNumber;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_faculty)
    TextView tvFaculty;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_job_number)
    EditText etJobNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        setSupportActionBar(toolbar);

        mobileNumber = getIntent().getStringExtra("mobile_number");
        // A missing number only shows an error. The screen stays open, and the value is sent
        // unchanged as the phone parameter.
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showError("没有获取到手机号码，请验证手机号码");
        }
    }

    @OnClick({R.id.ll_choose_school, R.id.ll_choose_faculty, R.id.ll_choose_professional, R.id.ll_choose_class, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_school:
                // Request codes 1 to 4 stand for school, faculty, major and class, and
                // onActivityResult matches on them.
                startActivityForResult(new Intent(this, SearchSchoolActivity.class), 1);
                break;
            case R.id.ll_choose_faculty:
                openFacultyList();
                break;
            case R.id.ll_choose_professional:
                openProfessionalList();
                break;
            case R.id.ll_choose_class:
                openClassList();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void openFacultyList() {
        // A non-empty label implies a tag, because onActivityResult sets or clears text and tag
        // together. The tag is unboxed to long and becomes the parent of the faculty list.
        if (TextViewChecker.checkTextOrShowResource(tvSchool, R.string.please_choose_school)) {
            long schoolId = (long) tvSchool.getTag();
            Intent intent = new Intent(RegisterNextActivity.this, DepartmentListActivity.class);
            intent.putExtra("parent_id", schoolId);
            intent.putExtra("title", getString(R.string.please_choose_faculty));
            startActivityForResult(intent, 2);
        }
    }

    private void openProfessionalList() {
        if (TextViewChecker.checkTextOrShowResource(tvFaculty, R.string.please_choose_faculty)) {
            // The faculty id is the parent for the major list, just as the major id is the parent
            // for the class list below.
            long facultyId = (long) tvFaculty.getTag();
            Intent intent = new Intent(RegisterNextActivity.this, DepartmentListActivity.class);
            intent.putExtra("parent_id", facultyId);
            intent.putExtra("title", getString(R.string.please_choose_professional));
            startActivityForResult(intent, 3);
        }
    }

    private void openClassList() {
        if (TextViewChecker.checkTextOrShowResource(tvProfessional, R.string.please_choose_professional)) {
            long professionalId = (long) tvProfessional.getTag();
            Intent intent = new Intent(RegisterNextActivity.this, DepartmentListActivity.class);
            intent.putExtra("parent_id", professionalId);
            intent.putExtra("title", getString(R.string.please_choose_class));
            startActivityForResult(intent, 4);
        }
    }

    private void register() {
        // The checks run in this order and stop at the first empty field, showing its prompt. For
        // example, a filled name and student id with no school shows only the choose-school
        // prompt. Passwords are compared only after all eight checks pass.
        if (TextViewChecker.checkTextOrShowResource(etName, R.string.please_input_name) &&
                TextViewChecker.checkTextOrShowResource(etJobNumber, R.string.please_input_student_id) &&
                TextViewChecker.checkTextOrShowResource(tvSchool, R.string.please_choose_school) &&
                TextViewChecker.checkTextOrShowResource(tvFaculty, R.string.please_choose_faculty) &&
                TextViewChecker.checkTextOrShowResource(etPassword, R.string.please_input_password) &&
                TextViewChecker.checkTextOrShowMessage(etConfirmPassword, getString(R.string.please_input_confirm_password)) &&
                TextViewChecker.checkTextOrShowResource(tvProfessional, R.string.please_choose_professional) &&
                TextViewChecker.checkTextOrShowResource(tvClass, R.string.please_choose_class)) {
            String password = etPassword.getText().toString().trim();
            String confirmPassword = etConfirmPassword.getText().toString().trim();
            // Both passwords are trimmed before comparing, so surrounding spaces do not make them
            // differ.
            if (ObjectUtils.equals(password, confirmPassword)) {
                submitRegister();
            } else {
                ToastUtils.warning("两次输入密码不一致");
            }
        }
    }

    private Map<String, String> buildRegisterParams() {
        //该函数用于生成注册时所需的参数
        try {
            String realname = etName.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String workNumber = etJobNumber.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            params.put("phone", mobileNumber);
            params.put("name", realname);
            params.put("password", password);
            // String.valueOf turns each tag id into text. The text checks in register ensure these
            // tags were set.
            params.put("universityId", String.valueOf(tvSchool.getTag()));
            params.put("facultyId", String.valueOf(tvFaculty.getTag()));
            params.put("workNo", workNumber);
            params.put("type", "2");
            params.put("classId", String.valueOf(tvClass.getTag()));
            params.put("majorId", String.valueOf(tvProfessional.getTag()));
            params.put("imPswd", workNumber);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void submitRegister() {
        Map<String, String> params = buildRegisterParams();
        if (params != null) {
            // only the parameter names are logged, the values hold passwords
            Logger.d("register == " + params.keySet());
            registerCall = registerApi.register(params);
            // The button label changes while the request runs and is restored on every failure
            // path below.
            btnRegister.setText(R.string.loging);
            registerCall.enqueue(new ResponseCallback<Void>(RegisterNextActivity.this, "正在注册...") {
                @Override
                public void onResult(boolean success, ServerResponse<Void> response) {
                    if (success) {
                        // Storing the phone lets the login screen prefill it when it resumes.
                        AppPreferences.setLastUserName(mobileNumber);
                        ActivityStack.finish();
                    } else {
                        // btnRegister may already be null if the bindings were released before the
                        // response arrived.
                        if (btnRegister != null) {
                            btnRegister.setText(R.string.register);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse<Void>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    if (btnRegister != null) {
                        btnRegister.setText(R.string.register);
                    }
                }
            });
        } else {
            ToastUtils.warning("后台数据有误，请稍后再试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that return without RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                School school = (School) data.getSerializableExtra("school");
                if (school != null) {
                    // Picking a different school clears faculty, major and class, since they
                    // belong to the previous school, while picking the same one again keeps them.
                    // For example, with tag 5, choosing school 7 clears all three, but choosing 5
                    // again does not.
                    if (!ObjectUtils.equals(tvSchool.getTag(), school.getId())) {
                        tvFaculty.setText("");
                        tvFaculty.setTag(null);
                        tvProfessional.setText("");
                        tvProfessional.setTag(null);
                        tvClass.setText("");
                        tvClass.setTag(null);
                    }
                    tvSchool.setText(school.getName());
                    tvSchool.setTag(school.getId());
                }
            } else if (2 == requestCode) {
                // Faculty, major and class results arrive under the "entity" extra. Setting one
                // level leaves the levels below it unchanged.
                School faculty = (School) data.getSerializableExtra("entity");
                if (faculty != null) {
                    tvFaculty.setText(faculty.getName());
                    tvFaculty.setTag(faculty.getId());
                }
            } else if (3 == requestCode) {
                School professional = (School) data.getSerializableExtra("entity");
                if (professional != null) {
                    tvProfessional.setText(professional.getName());
                    tvProfessional.setTag(professional.getId());
                }
            } else if (4 == requestCode) {
                School clazz = (School) data.getSerializableExtra("entity");
                if (clazz != null) {
                    tvClass.setText(clazz.getName());
                    tvClass.setTag(clazz.getId());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending registration from finishing after the screen is gone.
        // Retrofit then reports the call through onFailure.
        if (registerCall != null) {
            registerCall.cancel();
        }
    }
}
