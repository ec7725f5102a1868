/*
 * Shows one course to a student and runs sign-in for it. The course arrives as the "course_entity"
 * intent extra. The screen fills in the header, loads the member list to find the user's seat, and
 * opens feature screens from a grid. Sign-in needs two things: the current time, fetched through
 * TimeUtils, must be inside the course's window, and a scanned or QR-supplied Wi-Fi BSSID must
 * match one in the course's semicolon-separated mck list. A successful sign offers a photo, which
 * is compressed, watermarked and uploaded. Request codes 1001–1005 link the permission callbacks
 * to onActivityResult, and onDestroy cancels the stored network calls and unregisters from
 * EventBus.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.telberel.chatui.ui.VoiceCallActivity;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.GenerateQRCodeActivity;
import com.telberel.rhythmschoolstudent.client.common.PermissionGuideHelperActivity;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.bean.SignQrCodeContent;
import com.telberel.rhythmschoolstudent.client.common.exam.ExamActivity;
import com.telberel.rhythmschoolstudent.client.common.qrguide.QrCodeGuideTips;
import com.telberel.rhythmschoolstudent.client.common.questions_and_answers.QuestionAndAnswersActivity;
import com.telberel.rhythmschoolstudent.client.common.resource.SharedResourceActivity;
import com.telberel.rhythmschoolstudent.client.common.seat.student_seat.StudentSeatActivity;
import com.telberel.rhythmschoolstudent.client.common.vote.VoteActivity;
import com.telberel.rhythmschoolstudent.client.course.menu.CourseMenuFactory;
import com.telberel.rhythmschoolstudent.client.office.adapter.ComponentAdapter;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;
import com.telberel.rhythmschoolstudent.event.SeatInfo;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.CameraHelper;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.FileManager;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.PathUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.TimeUtils;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.util.WifiUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.api.ResourceApi;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.CourseSign;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.UserInfo;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程活动详情
 */
public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;

    @BindView(R.id.tv_title)
    TextView tvTitle;//章节名

    @BindView(R.id.tv_time)
    TextView tvTime;//时间

    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;//老师名

    @BindView(R.id.tv_class_room)
    TextView tvClassRoom;//教室

    /**
     * Grid of interactive features built from CourseMenuFactory; clicks are dispatched by each
     * item's icon resource id.
     */
    @BindView(R.id.gv_course_interactive)
    GridView gvCourseInteractive;

    @BindView(R.id.btn_sign)
    Button btnSign;//签到按钮

    /**
     * Opens the scan/generate choice dialog until refreshSignStatus sets qrCodeEnabled; after that
     * it goes straight to QR generation.
     */
    @BindView(R.id.btn_qr_code_sign)
    Button btnQrCodeSign;

    /**
     * Shows the course id as the join code.
     */
    @BindView(R.id.tv_join_code)
    TextView tvJoinCode;//入班号

    /**
     * Hidden whenever the current member has no seat.
     */
    @BindView(R.id.tv_seat)
    TextView tvSeat;//座位

    /**
     * Assigned only in onCreate; its sign status is also changed locally to 2 after a successful
     * submit, so later button presses take the photo branch.
     */
    private Course course;
    /**
     * Static, so the Retrofit service proxies are built once per class load and shared by every
     * instance of this screen.
     */
    private static final CourseApi courseApi = ApiUtils.createService(CourseApi.class);//课程接口
    private static final ResourceApi resourceApi = ApiUtils.createService(ResourceApi.class);

    /**
     * The three call fields keep the latest request of each kind so onDestroy can cancel it; a new
     * request overwrites the older reference.
     */
    private Call<ServerResponse<Void>> signCall = null;//提交签到
    private Call<ServerResponse<List<Member>>> memberCall = null;//获取成员列表
    private Call<ServerResponse<List<Integer>>> uploadCall = null;//上传图片

    /**
     * BSSIDs from the device's Wi-Fi scan, or the list carried by a scanned QR code; null means
     * none has been obtained yet, which also blocks QR generation.
     */
    private List<String> wifiList = null;//wifi 地址列表

    /**
     * Set true by refreshSignStatus when the course is inside its sign window and its status is
     * not 1.
     */
    private boolean qrCodeEnabled = false;//是否直接生成二维码

    /**
     * Kept as a field so both the dialog's OK button and guideDismissListener can dismiss it.
     */
    private AppCompatDialog permissionDialog = null;//提示dialog
    private Guide guideView = null;

    /**
     * The member whose user id matches the logged-in user; it stays null until loadMemberSeat
     * finds it, and updateSeat changes its seat in place.
     */
    private Member currentMember = null;//当前用户

    /**
     * Read in bindCourseInfo; used to match members and as the user id in submitSign.
     */
    private UserInfo userInfo = null;


    /**
     * Registers with EventBus before checking the course, because onDestroy always unregisters.
     * When the extra is missing, only a toast is shown and the views stay empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        setSupportActionBar(toolbar);

        EventBus.getDefault().register(this);

        course = (Course) (getIntent().getSerializableExtra("course_entity"));

        if (course == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            // The adapter is attached before init so the grid already has items when its click
            // listener is installed.
            setupInteractiveAdapter();
            init();
        }
    }

    /**
     * 初始化布局及相关数据
     */
    private void init() {

        // Also starts the member/seat request when a user session exists.
        bindCourseInfo();

        setupInteractiveItemClick();

        // Asynchronous; wifiList is filled later in getWifiPermissionYes or in onActivityResult,
        // and both call refreshSignButton again, which may auto-sign.
        requestWifiPermission();

        // refreshSignStatus and refreshSignButton each fetch the time asynchronously, so their
        // callbacks can arrive in either order, and both write to btnSign.
        refreshSignStatus();

        showGuideView();

        refreshSignButton();
    }

    /**
     * 获取当前时间并更新签到按钮的状态
     */
    private void refreshSignButton() {
        // A null time leaves the buttons unchanged. Judging by the labels, getSignStatus returns 1
        // inside the window, 2 before it opens and 3 after it closes.
        TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
            @Override
            public void onFormattedTimeReceived(String formattedTime) {

                if (formattedTime != null) {
                    switch (TimeUtils.getSignStatus(formattedTime, course.getActStartTime())) {
                        case 1:
                            if (btnSign != null) {
                                btnSign.setText(getString(R.string.a_key_to_sign));
                                btnSign.setEnabled(true);

                                // The silent check shows no toast or dialog during this automatic
                                // attempt. It does not resubmit when the status is already 2, the
                                // value stored after a successful sign.
                                if (checkSignRoute(true) && course.getSignStatus() != 2) {//判断是否在签到范围内才进行签到
                                    trySign();
                                }
                            }
                            break;
                        case 2:
                            if (btnSign != null && btnQrCodeSign != null) {
                                btnSign.setText("未开始签到");
                                btnSign.setEnabled(false);

                                btnQrCodeSign.setEnabled(false);
                            }
                            break;
                        case 3:
                            if (btnSign != null && btnQrCodeSign != null) {

                                btnSign.setText("签到已结束");
                                btnSign.setEnabled(false);

                                btnQrCodeSign.setEnabled(false);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * 显示课程详情
     */
    private void bindCourseInfo() {
        tvTitle.setText(course.getName());

        tvClassRoom.setText(getString(R.string.room_name, course.getRoomName()));

        tvTeacherName.setText(getString(R.string.teacher_name, course.getTeacherName()));

        tvTime.setText(getString(R.string.course_time, course.getActStartTime()));

        tvJoinCode.setText(getString(R.string.join_code, course.getId()));

        // The cover URL is the download base URL followed by the course's head id, loaded through
        // TokenGlideUrl with the course image options.
        getRequestManager().applyDefaultRequestOptions(GlideHelper.getCourseOptions())
                .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + course.getHeadId())).into(ivCourseCover);

        userInfo = SessionManager.getUserInfo();

        // Without a user session no seat lookup is made, and submitSign has no user id to send.
        if (userInfo == null) {
            ToastUtils.warning("用户信息异常,请重新登录");
        } else {
            loadMemberSeat();
        }
    }

    private void setupInteractiveItemClick() {
        gvCourseInteractive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatching on the icon id rather than the position means reordering the menu
                // does not change what each item opens; unknown icons do nothing.
                ComponentItem item = (ComponentItem) adapterView.getItemAtPosition(i);

                Intent intent = new Intent();
                switch (item.getIconResId()) {
                    case R.mipmap.icon_question_answer:
                        intent.setClass(CourseDetailActivity.this, QuestionAndAnswersActivity.class);
                        intent.putExtra("rel_id", course.getId());
                        // Every course-related screen opened here gets rel_type 1 together with
                        // the course id.
                        intent.putExtra("rel_type", 1);
                        intent.putExtra("function", 6);

                        startActivity(intent);
                        break;
                    case R.mipmap.icon_voice:
                        // The voice feature first needs microphone permission; confirmVoiceCall
                        // runs only once it is granted.
                        requestRecordAudioPermission();
                        break;
                    case R.mipmap.icon_resources_share:
                        intent.setClass(CourseDetailActivity.this, SharedResourceActivity.class);
                        intent.putExtra("rel_id", course.getId());
                        intent.putExtra("rel_type", 1);
                        intent.putExtra("teacher_id", course.getTeacherId());

                        startActivity(intent);
                        break;
                    case R.mipmap.icon_seat:
                        intent.setClass(CourseDetailActivity.this, StudentSeatActivity.class);

                        intent.putExtra("course_detail_id", course.getCourseDetailId());
                        intent.putExtra("course_id", course.getId());
                        intent.putExtra("room_id", course.getRoomId());
                        // This may still be null if the member list has not arrived yet.
                        intent.putExtra("member", currentMember);
                        startActivity(intent);
                        break;
                    case R.mipmap.icon_vote://投票/问卷
                        intent.setClass(CourseDetailActivity.this, VoteActivity.class);
                        intent.putExtra("rel_id", course.getId());
                        intent.putExtra("teacher_id", course.getTeacherId());
                        intent.putExtra("rel_type", 1);
                        startActivity(intent);
                        break;
                    case R.mipmap.icon_test:
                        intent.setClass(CourseDetailActivity.this, ExamActivity.class);
                        // ExamActivity gets the course id as a String, while the other screens get
                        // the raw id.
                        intent.putExtra("rel_id", String.valueOf(course.getId()));
                        intent.putExtra("rel_type", 1);

                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_sign, R.id.btn_qr_code_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign://传统签到
                // Enables the QR button whatever the route check below returns.
                btnQrCodeSign.setEnabled(true);

                // The non-silent check shows the Wi-Fi hint dialog when there is no BSSID list, or
                // a toast when no route matches.
                if (checkSignRoute(false)) {
                    // A course not yet marked 2 submits a sign; one already marked 2 goes to photo
                    // sign instead.
                    if (course.getSignStatus() != 2) {
                        trySign();
                    } else {
                        requestCameraForSign();
                    }
                }
                break;
            case R.id.btn_qr_code_sign://二维码签到
                if (qrCodeEnabled) {

                    // Direct generation still needs a scanned BSSID list; without one the user is
                    // pointed to the scan option.
                    if (wifiList == null) {//空为未获取到wifi地址列表
                        ToastUtils.warning("未获取到wifi信息，请选择<扫描二维码>进行签到");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, GenerateQRCodeActivity.class);
                        intent.putExtra("course_title", course.getName() + "二维码");

                        startActivity(intent);
                    }
                } else {
                    showQrCodeDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 starts the scanner with request 1002, whose result goes to handleQrResult through
     * onActivityResult; item 1 repeats the direct-generation path, including the wifiList check.
     */
    private void showQrCodeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("二维码签到");

        builder.setItems(new String[]{"扫描二维码", "生成二维码"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();

                switch (i) {
                    case 0:
                        intent.setClass(CourseDetailActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 1002);

                        break;
                    case 1:
                        if (wifiList != null) {
                            intent.setClass(CourseDetailActivity.this, GenerateQRCodeActivity.class);
                            intent.putExtra("course_title", course.getName() + "二维码");
                            startActivity(intent);
                        } else {
                            ToastUtils.warning("未获取到wifi信息，请选择<扫描二维码>扫描二维码签到");
                        }
                        break;
                }
            }
        });

        // A null listener just dismisses the dialog.
        builder.setNegativeButton("取消", null);

        builder.show();

    }

    /**
     * 根据签到状态刷新签到按钮
     */
    private void refreshSignStatus() {
        // Called from network callbacks as well, so it does nothing once the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }

        if (course.getSignStatus() == 1) {
            refreshSignTimeStatus();
        } else {
            TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
                @Override
                public void onFormattedTimeReceived(String formattedTime) {
                    if (formattedTime != null) {
                        switch (TimeUtils.getSignStatus(formattedTime, course.getActStartTime())) {
                            case 1:
                                String text = SignHelper.getSignStatusText(course.getSignStatus());
                                if (btnSign != null && btnQrCodeSign != null) {
                                    btnSign.setText(text);

                                    // Status 2 replaces the helper's text with the photo-sign
                                    // label, matching the branch onClick takes for that status.
                                    if (course.getSignStatus() == 2) {
                                        btnSign.setText("拍照签到");
                                    }

                                    // From here on the QR button generates a code directly instead
                                    // of opening the choice dialog.
                                    btnQrCodeSign.setText(R.string.generate_qr_code);
                                    btnQrCodeSign.setEnabled(true);
                                    qrCodeEnabled = true;
                                }
                                break;
                            case 2:
                                if (btnSign != null && btnQrCodeSign != null) {
                                    btnSign.setText("未开始签到");
                                    btnSign.setEnabled(false);

                                    btnQrCodeSign.setEnabled(false);
                                }
                                break;
                            case 3:
                                if (btnSign != null && btnQrCodeSign != null) {

                                    btnSign.setText("签到已结束");
                                    btnSign.setEnabled(false);

                                    btnQrCodeSign.setEnabled(false);
                                }
                                break;
                        }
                    }
                }
            });
        }

    }

    /**
     * Used for status 1; inside the window it restores the one-key sign label but leaves the QR
     * button and qrCodeEnabled unchanged.
     */
    private void refreshSignTimeStatus() {
        TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
            @Override
            public void onFormattedTimeReceived(String formattedTime) { //判断签到是否已经结束

                if (formattedTime != null) {
                    switch (TimeUtils.getSignStatus(formattedTime, course.getActStartTime())) {
                        case 1:
                            if (btnSign != null) {
                                btnSign.setText(getString(R.string.a_key_to_sign));
                                btnSign.setEnabled(true);
                            }
                            break;
                        case 2:
                            if (btnSign != null && btnQrCodeSign != null) {
                                btnSign.setText("未开始签到");
                                btnSign.setEnabled(false);

                                btnQrCodeSign.setEnabled(false);
                            }
                            break;
                        case 3:
                            if (btnSign != null && btnQrCodeSign != null) {

                                btnSign.setText("签到已结束");
                                btnSign.setEnabled(false);

                                btnQrCodeSign.setEnabled(false);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * The call username joins the university id and the teacher's work number with no separator;
     * for example, 12 and "T08" give "12T08". It reads the session again instead of using the
     * userInfo field.
     */
    private void confirmVoiceCall() {
        DialogUtils.showConfirmDialog(this, "提示", "确定要进行抢答？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setClass(CourseDetailActivity.this, VoiceCallActivity.class);

                intent.putExtra("username", String.valueOf(SessionManager.getUserInfo().getUniversityId()) + course.getTeacherWorkNo());
                startActivity(intent);
            }
        });
    }

    private void requestRecordAudioPermission() {
        AndPermission.with(this).callback(this).permission(Permission.MICROPHONE).requestCode(1003)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale executor) {

                        final com.yanzhenjie.alertdialog.AlertDialog dialog = com.yanzhenjie.alertdialog.AlertDialog.newBuilder(CourseDetailActivity.this)
                                .setTitle("友好提醒")
                                .setMessage(R.string.request_record_audio_permission_tips)

                                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.resume();
                                    }
                                })
                                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.cancel();
                                    }
                                })
                                .show();

                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.warring_red));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                })
                .start();
    }

    /**
     * Checks the real grant state again before starting the call; if it is still missing, it shows
     * the permission dialog with the same code 1003 that onActivityResult handles.
     */
    @PermissionYes(1003)
    public void getRecordAudioPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            confirmVoiceCall();
        } else {
            DialogUtils.showPermissionDialogById(this, R.string.request_record_audio_permission_tips,1003);
        }
    }

    @PermissionNo(1003)
    public void getRecordAudioPermissionNo(List<String> deniedPermissions) {
        DialogUtils.showPermissionDialogById(this, R.string.request_record_audio_permission_tips,1003);
    }


    private void setupInteractiveAdapter() {

        List<ComponentItem> items = CourseMenuFactory.createMenuItems();

        ComponentAdapter componentAdapter = new ComponentAdapter(items);

        gvCourseInteractive.setAdapter(componentAdapter);
    }

    /**
     * Turns Wi-Fi on if it is off, then returns the system's latest scan results; it does not
     * start a new scan itself.
     */
    private List<ScanResult> getWifiScanResults() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        return wifiManager.getScanResults();
    }

    /**
     * Once permission is confirmed, builds the BSSID list and refreshes the sign button so an
     * automatic sign can happen now that wifiList exists.
     */
    @PermissionYes(1001)
    private void getWifiPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            wifiList = WifiUtils.getBssids(getWifiScanResults());

            refreshSignButton();
        } else {
            DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips,1001);
        }
    }

    @PermissionNo(1001)
    private void getWifiPermissionNo(List<String> deniedPermissions) {
        DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips,1001);
    }

    /**
     * Uses request code 1001, matched by the two 1001 callback methods and the 1001 branch of
     * onActivityResult.
     */
    private void requestWifiPermission() {
        AndPermission.with(this).requestCode(1001).permission(PermissionConstants.WIFI_PERMISSION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale executor) {

                        final com.yanzhenjie.alertdialog.AlertDialog dialog = com.yanzhenjie.alertdialog.AlertDialog.newBuilder(CourseDetailActivity.this)
                                .setTitle("友好提醒")
                                .setMessage(R.string.request_wifi_permission_tips)

                                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.resume();
                                    }
                                })
                                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.cancel();
                                    }
                                })
                                .show();

                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.warring_red));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                })
                .callback(this)
                .start();
    }


    /**
     * 检查WIFI地址
     */
    private boolean checkSignRoute(boolean silent) {

        // A null list and an empty list are treated the same: no route can match.
        if (wifiList == null || (wifiList != null && wifiList.size() == 0)) {
            if (!silent) {
                showPermissionPrompt();
            }
            return false;
        }

        if (course == null || TextUtils.isEmpty(course.getMck())) {
            ToastUtils.warning("未获取到当前会议签到的路由地址");
            return false;
        }

        // String.split drops trailing empty segments, so "aa:bb;" gives just ["aa:bb"].
        String[] locations = course.getMck().split(";");//获取课程的wifi 地址

        for (String location : locations) {

            for (String wifiLoc : wifiList) {
                if (ObjectUtils.equals(location, wifiLoc)) {
                    return true;
                }
            }
        }

        if (!silent) {
            ToastUtils.warning("未找到签到的路由");
        }
        return false;
    }

    /**
     * The dialog is built only when SignHelper returns a hint. The hint holds a clickable span
     * wired to guideDismissListener, which is why LinkMovementMethod is set on the text view.
     */
    private void showPermissionPrompt() {
        SpannableStringBuilder stringBuilder = SignHelper.buildWifiHint(CourseDetailActivity.this, guideDismissListener);

        if (stringBuilder != null) {
            permissionDialog = DialogUtils.showLayoutDialog(CourseDetailActivity.this, R.layout.dialog_permission_prompt);
            TextView tvTips = (TextView) permissionDialog.findViewById(R.id.tv_permission_tips);
            tvTips.setText(stringBuilder);
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());

            permissionDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * A field initializer, so it exists before onCreate; it closes the prompt dialog and opens the
     * permission guide screen.
     */
    private View.OnClickListener guideDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {// 进入权限引导页面
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            startActivity(new Intent(CourseDetailActivity.this, PermissionGuideHelperActivity.class));
        }
    };


    /**
     * 在签到时间内提交签到
     */
    private void trySign() {
        TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
            @Override
            public void onFormattedTimeReceived(String formattedTime) {

                switch (TimeUtils.getSignStatus(formattedTime, course.getActStartTime())) {

                    case 1:
                        submitSign();
                        break;
                }
            }
        });
    }

    /**
     * 向服务器提交签到请求
     */
    private void submitSign() {

        CourseSign courseSign = new CourseSign();
        courseSign.setUserId(userInfo.getId());
        courseSign.setCourseDetailId(course.courseDetailId);
        courseSign.setMck(SystemUtils.getAndroidId(this));
        courseSign.setStatus(2);
        courseSign.setReason("");

        signCall = courseApi.signCourse(courseSign);

        signCall.enqueue(new ResponseCallback<Void>(this, "正在签到...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> serverResponse) {
                if (success) {
                    // On success, offers photo sign, stores status 2 locally so later presses take
                    // the photo branch, and redraws the buttons.
                    SignHelper.showTakePhotoDialog(CourseDetailActivity.this, photoSignClickListener);

                    course.setSignStatus(2);
                    refreshSignStatus();

                    //签到成功后发送事件通知
                    EventBus.getDefault().post(new SeatInfo());
                }
            }
        });
    }


    /**
     * Opens the camera with request 1004 if permission is already held; otherwise it asks with
     * 1005, and the 1005 branch of onActivityResult opens the camera once granted.
     */
    private View.OnClickListener photoSignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AndPermission.hasPermission(CourseDetailActivity.this, Permission.CAMERA)) {
                CameraHelper.openCamera(CourseDetailActivity.this, 1004);
            } else {
                AndPermission.with(CourseDetailActivity.this).permission(Permission.CAMERA).requestCode(1005).start();
            }
        }
    };

    //活动中的拍照签到
    private void requestCameraForSign() {
        TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
            @Override
            public void onFormattedTimeReceived(String formattedTime) {

                switch (TimeUtils.getSignStatus(formattedTime, course.getActStartTime())) {
                    case 1:

                        if (btnSign != null) {
                            if (AndPermission.hasPermission(CourseDetailActivity.this, Permission.CAMERA)) {
                                CameraHelper.openCamera(CourseDetailActivity.this, 1004);

                            } else {
                                AndPermission.with(CourseDetailActivity.this).permission(Permission.CAMERA).requestCode(1005).start();
                            }
                        }
                        break;
                    case 2:
                        if (btnSign != null && btnQrCodeSign != null) {
                            btnSign.setText("未开始签到");
                            btnSign.setEnabled(false);
                            btnQrCodeSign.setEnabled(false);
                        }
                        break;
                    case 3:
                        if (btnSign != null && btnQrCodeSign != null) {
                            btnSign.setText("签到已结束");
                            btnSign.setEnabled(false);
                            btnQrCodeSign.setEnabled(false);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning with 1001 redraws the sign status, then reads BSSIDs if Wi-Fi permission is
        // now held, or asks again if not.
        if (1001 == requestCode) {

            refreshSignStatus();

            if (AndPermission.hasPermission(this, PermissionConstants.WIFI_PERMISSION)) {
                wifiList = WifiUtils.getBssids(getWifiScanResults());

                refreshSignButton();
            } else {
                requestWifiPermission();
            }
        } else if (1002 == requestCode) {

            // Null data, such as leaving the scanner without a result, is ignored. Judging by the
            // messages, result_type 1 carries the decoded string and 2 means decoding failed.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtils.warning("未获取到解析的内容");
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    handleQrResult(bundle.getString("result_string"));
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showError("解析二维码失败");
                }
            }

        } else if (1003 == requestCode) {

            if (AndPermission.hasPermission(this, Permission.MICROPHONE)) {
                confirmVoiceCall();
            } else {
                requestRecordAudioPermission();
            }
        } else if (1004 == requestCode) {
            // Any result other than cancel reads the photo file from CameraHelper and starts
            // compression and upload.
            if (resultCode != RESULT_CANCELED) {

                File mediaFile = CameraHelper.takeCameraFile();

                if (mediaFile != null) {
                    compressAndUpload(mediaFile);
                }
            }
        } else if (1005 == requestCode) {
            if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                CameraHelper.openCamera(this, 1004);
            } else {
                DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips,1001);
            }
        }
    }

    //压缩图片并上传
    private void compressAndUpload(final File imageFile) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传...");
        progressDialog.show();

        //自定义压缩大小
        Luban.with(this).load(imageFile)
                .ignoreBy(100)
                .setTargetDir(CameraHelper.tempImagesDir)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {

                        if (file != null) {
                            CameraHelper.addWatermark(file, new CameraHelper.WatermarkCallback() {
                                @Override
                                public void onComplete(File file) {
                                    if (file != null) {
                                        uploadSignPhoto(file, progressDialog);
                                    } else if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // 压缩出现问题时调用
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.warning("压缩文件出现了问题，请重新拍照上传");

                    }
                }).launch();
    }

    /**
     * 上传课程拍照签到图片
     */
    private void uploadSignPhoto(final File mediaFile, final ProgressDialog progressDialog) {

        if (SessionManager.getUserInfo() == null) {
            ToastUtils.warning("帐号异常，请重新登录之后重试");
        } else {
            if (mediaFile != null) {

                String fileFormat = PathUtils.getExtension(mediaFile.getPath());

                //创建RequestBody，用于封装上传文件类型构建请求数据
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mediaFile);

                //MultipartBody.Part 用于表单上传文件信息
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("myfiles", mediaFile.getName(), requestBody);

                uploadCall = resourceApi.uploadResource(filePart,
                        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(FileManager.getFileTypeCode(fileFormat))),//提交文件类型
                        RequestBody.create(MediaType.parse("text/plain"), mediaFile.getName()),//提交文件名称
                        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(10)),//图片上传类型为10,
                        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(course.getCourseDetailId())),
                        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(1))
                );

                uploadCall.enqueue(new ResponseCallback<List<Integer>>(this, "正在上传...") {
                    @Override
                    public void onResult(boolean success, ServerResponse<List<Integer>> response) {
                        // The dialog is dismissed on every completed response; a success toast is
                        // shown only when the server reports success.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            ToastUtils.showSuccess("上传成功");
                        }
                    }

                    // Runs the base failure handling first, then closes the progress dialog.
                    @Override
                    public void onFailure(Call<ServerResponse<List<Integer>>> call, Throwable t) {
                        super.onFailure(call, t);
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Parses the scanned JSON into SignQrCodeContent. Any exception, including missing fields,
     * ends in the parse-failure toast.
     */
    private void handleQrResult(String qrContent) {

        try {
            Gson gson = new Gson();
            SignQrCodeContent signQrCodeContent = gson.fromJson(qrContent, SignQrCodeContent.class);

            //检查二维码数据的正确性
            boolean isWifiRight = ObjectUtils.equals(Md5Utils.md5(signQrCodeContent.getDate() + "YOUR_QR_CODE_SALT"), signQrCodeContent.getCheckcode().toUpperCase());

            if (isWifiRight) {
                // A code that fails SignHelper's date check is dropped without a message.
                if (SignHelper.isQrCodeValid(signQrCodeContent.getDate())) {//二维码内数据有效
                    // Replaces the device's own scan list with the BSSIDs carried in the code, so
                    // the route check below compares against those.
                    wifiList = signQrCodeContent.getLoc_array();

                    if (checkSignRoute(false)) {//检查签到路由地址是否跟本地生成的路由地址一致

                        trySign();
                    }
                }

            } else {
                ToastUtils.warning("二维码数据无效");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showError("二维码结果解析失败");
        }
    }

    /**
     * Shows the QR-button guide only the first time, as tracked in AppPreferences. It is posted so
     * the button has been laid out before being highlighted.
     */
    private void showGuideView() {

        if (isFinishing()) {
            return;
        }
        if (btnQrCodeSign != null && AppPreferences.isFirstCourseSignGuideView()) {
            btnQrCodeSign.post(new Runnable() {
                @Override
                public void run() {
                    GuideBuilder builder = new GuideBuilder();
                    builder.setTargetView(btnQrCodeSign)
                            .setAlpha(150)
                            .setHighTargetCorner(20)
                            .setHighTargetPadding(10)
                            .setOverlayTarget(false)
                            .setOutsideTouchable(false);

                    builder.addComponent(new QrCodeGuideTips());
                    guideView = builder.createGuide();
                    guideView.setShouldCheckLocInWindow(false);
                    guideView.show(CourseDetailActivity.this);

                    // The flag is cleared after the first display, so the guide does not appear
                    // again.
                    AppPreferences.setFirstCourseSignGuideView(false);
                }
            });
        }
    }


    /**
     * Compares each member's user id, as a string, with the session user id; the matched member is
     * stored and their seat shown.
     */
    private void loadMemberSeat() {
        memberCall = courseApi.getMembers(course.getCourseDetailId());
        memberCall.enqueue(new ResponseCallback<List<Member>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<Member>> response) {
                if (success) {//获取所有组内成员成员
                    List<Member> members = response.getBody();
                    for (Member member : members) {
                        if (userInfo != null) {
                            if (ObjectUtils.equals(String.valueOf(member.getUserId()), userInfo.getId())) {
                                //找到当前登入的成员
                                currentMember = member;

                                showSeat(member);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The seat text is set even when it is empty; visibility alone hides it.
     */
    private void showSeat(Member member) {
        if (tvSeat != null) {
            tvSeat.setVisibility(TextUtils.isEmpty(member.getSeat()) ? View.GONE : View.VISIBLE);
            tvSeat.setText(getString(R.string.seat_str, member.getSeat()));
        }
    }

    /**
     * Receives SeatInfo events, including the one submitSign posts. An empty seat, or no matched
     * member yet, leaves the display unchanged.
     */
    @Subscribe
    public void updateSeat(SeatInfo seatInfo) {
        String seat = seatInfo.getUserSeat();

        if (!TextUtils.isEmpty(seat) && currentMember != null) {
            currentMember.setSeat(seat);
            showSeat(currentMember);
        }
    }


    /**
     * Unregisters and cancels any stored in-flight calls so their callbacks do not act on a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (signCall != null) {
            signCall.cancel();
        }

        if (memberCall != null) {
            memberCall.cancel();
        }

        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }
}
