/*
 * Shows the signed-in user's profile and lets them change the name, phone number, gender and
 * avatar. Profile data comes from the session store into userInfo. Edits are written into that
 * same object and sent whole with updateUser; only on success is the label updated, the session
 * copy saved and an UpdateEvent posted. The avatar takes another path: the image picker returns
 * through onActivityResult with request code 1001, the file is uploaded as a multipart form, and
 * the returned id becomes the stored picture id. Pending calls are cancelled in onDestroy.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.entity.GenderItem;
import com.telberel.rhythmschoolstudent.event.UpdateEvent;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.media.BoxingHelper;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.PathUtils;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Desc: 个人信息
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * One service instance shared by every instance of this screen, created when the class is
     * loaded.
     */
    private static final UserApi api = ApiUtils.createService(UserApi.class);
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_job_number)
    TextView tvJobNumber;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_user_gender)
    TextView tvUserGender;
    @BindView(R.id.tv_professional)
    TextView tvProfeessional;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    /**
     * Session copy of the user, loaded in onCreate. When the session holds none it is null, and
     * every edit path stops with a warning toast.
     */
    private UserInfo userInfo;
    /**
     * Kept so onDestroy can cancel it. Each new edit replaces the reference, so only the latest
     * update call is cancelled.
     */
    private Call<ServerResponse<Void>> updateCall;
    private Call<ServerResponse<List<Integer>>> uploadCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setSupportActionBar(toolbar);
        // Runs after setContentView, when the bound views exist to receive the text.
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        userInfo = SessionManager.getUserInfo();
        if (userInfo == null) {
            ToastUtils.warning("未获取到用户信息");
        } else {
            tvUserName.setText(userInfo.getName());
            tvJobNumber.setText(userInfo.getWorkNo());
            tvMobile.setText(userInfo.getPhone());
            tvSchool.setText(userInfo.getUniversityName());
            tvDepartment.setText(userInfo.getFacultyName());
            // The sex code is turned into display text by the session helper rather than shown
            // raw.
            tvUserGender.setText(SessionManager.getGenderText(userInfo.getSex()));
            tvProfeessional.setText(userInfo.getMajorName());
            tvClass.setText(userInfo.getClassName());

            // The avatar address is the download base address with the picture id appended as it
            // is. For an id of 57, the image is fetched from the base address followed by 57.
            final TokenGlideUrl glideUrl = new TokenGlideUrl(ApiUtils.downloadBaseUrl + userInfo.getPictureId());
            getRequestManager().load(glideUrl).into(ivUserAvatar);
        }
    }

    @OnClick({R.id.ll_update_avatar, R.id.ll_update_name, R.id.ll_update_gender, R.id.ll_update_mobile})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_update_avatar:
                // 1001 is the request code that onActivityResult checks to recognise the picked
                // image.
                BoxingHelper.openCamera(PersonalInfoActivity.this, 1001);
                break;
            case R.id.ll_update_name:
                showEditDialog("修改姓名", 1);
                break;
            case R.id.ll_update_gender:
                showGenderPicker();
                break;
            case R.id.ll_update_mobile:
                showEditDialog("修改手机号码", 2);
                break;
        }
    }

    /**
     * 展示输入Dialog
     *
     * @param title Dialog title
     * @param type  1:修改姓名 2:修改手机号码
     */
    private void showEditDialog(String title, int type) {
        // Checked before the dialog opens because both the prefill and the submit handler read and
        // write userInfo.
        if (userInfo == null) {
            ToastUtils.warning("未获取到用户信息");
            return;
        }
        final AppCompatDialog dialog = DialogUtils.showLayoutDialog(PersonalInfoActivity.this, R.layout.dialog_add);
        if (dialog != null) {
            TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
            final EditText inputView = (EditText) dialog.findViewById(R.id.et_user_input);
            Button button = (Button) dialog.findViewById(R.id.btn_submit);
            titleView.setText(title);

            // Prefills the current value and puts the cursor after its last character. This calls
            // length() on the name or phone, so that value must be non-null here.
            switch (type) {
                case 1:
                    inputView.setText(userInfo.getName());
                    inputView.setSelection(userInfo.getName().length());
                    break;
                case 2:
                    inputView.setText(userInfo.getPhone());
                    inputView.setSelection(userInfo.getPhone().length());
                    break;
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed first, so text of only spaces counts as empty and keeps the
                    // dialog open with a prompt toast. An unchanged value closes the dialog
                    // without a request; for example, with the name Li, typing " Li " trims to Li,
                    // matches, and just dismisses.
                    String input = inputView.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        switch (type) {
                            case 1:
                                if (!ObjectUtils.equals(input, userInfo.getName())) {
                                    // userInfo is changed before the request because updateField
                                    // sends this whole object as the request body.
                                    userInfo.setName(input);
                                    updateField(tvUserName, input);
                                }
                                break;
                            case 2:
                                if (!ObjectUtils.equals(input, userInfo.getPhone())) {
                                    userInfo.setPhone(input);
                                    updateField(tvMobile, input);
                                }
                                break;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        switch (type) {
                            case 1:
                                ToastUtils.info("请输入姓名");
                                break;
                            case 2:
                                ToastUtils.info("请输入手机号码");
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 展示性别拾取框
     */
    private void showGenderPicker() {
        if (userInfo == null) {
            ToastUtils.warning("未获取到用户信息");
            return;
        }
        // List index matches picker row: row 0 is type 1 and row 1 is type 2. setSelectOptions(1)
        // below opens the picker on row 1.
        final List<GenderItem> items = new ArrayList<>();
        items.add(new GenderItem(1, "男"));
        items.add(new GenderItem(2, "女"));
        OptionsPickerView OptionPicker = new OptionsPickerView.Builder(PersonalInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen row of the single column, so picking row 0 sets sex to 1
                // and shows that item's name.
                GenderItem item = items.get(options1);
                if (item != null) {
                    userInfo.setSex(item.getType());
                    updateField(tvUserGender, item.getName());
                }
            }
        }).setSelectOptions(1)
                .setTitleText("请选择性别")
                .build();
        OptionPicker.setPicker(items);
        OptionPicker.show();
    }

    /**
     * Sends the whole userInfo, not one field. On success it puts value into textView, saves
     * userInfo to the session and posts UpdateEvent; nothing in this callback handles failure, so
     * the label keeps its old text.
     */
    private void updateField(final TextView textView, final String value) {
        updateCall = api.updateUser(userInfo);
        updateCall.enqueue(new ResponseCallback<Void>(PersonalInfoActivity.this, "正在更新...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if (success) {
                    ToastUtils.showSuccess("更新成功");
                    // With no view passed, the null check skips the label update and also the
                    // session save and the event.
                    if (textView != null) {
                        textView.setText(value);
                        SessionManager.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new UpdateEvent());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any request of either kind still in flight when the screen is destroyed, before
        // super.onDestroy() runs.
        if (updateCall != null) {
            updateCall.cancel();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar request code is handled. The file path comes from the returned Intent,
        // and a null or empty path starts no upload.
        if (1001 == requestCode) {
            final String filePath = BoxingHelper.getFirstImagePath(data);
            if (!TextUtils.isEmpty(filePath)) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
                // The file is sent under the form field name myfiles with its own file name. The
                // three text parts that follow are sent as plain strings.
                MultipartBody.Part part = MultipartBody.Part.createFormData("myfiles", PathUtils.getName(filePath), fileBody);
                uploadCall = api.uploadUserFile(part, RequestBody.create(MediaType.parse("text/plain"), "1"),
                        RequestBody.create(MediaType.parse("text/plain"), "avatar"),
                        RequestBody.create(MediaType.parse("text/plain"), "4"));
                uploadCall.enqueue(new ResponseCallback<List<Integer>>(PersonalInfoActivity.this, "正在上传头像...") {
                    @Override
                    public void onResult(boolean success, ServerResponse<List<Integer>> response) {
                        if (success) {
                            ToastUtils.showSuccess("头像上传成功");
                            if (ivUserAvatar != null) {
                                // Shows the local file at once rather than downloading the
                                // uploaded copy.
                                getRequestManager().load("file://" + filePath).into(ivUserAvatar);

                                // The new picture id is the first id in the response body, or 0
                                // when the list is empty: a body of [57] stores "57" and an empty
                                // body stores "0". The user is read fresh from the session here,
                                // not taken from userInfo.
                                UserInfo user = SessionManager.getUserInfo();
                                user.setPictureId(String.valueOf(response.getBody().size() > 0
                                        ? response.getBody().get(0).intValue() : 0));
                                SessionManager.saveUserInfo(user);

                                // Tells UpdateEvent listeners that the stored user has changed.
                                EventBus.getDefault().post(new UpdateEvent());
                            }
                        }
                    }
                });
            }
        }
    }
}
