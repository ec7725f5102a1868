/*
 * Displays one meeting received as a serialized intent extra and runs the student's sign-in and
 * in-meeting actions for it. On open, and again after a pull-to-refresh reload, a status stream
 * from SignStatusUtils sets the button states. When that status is 1 and the meeting's own sign
 * status is also 1, a Wi-Fi scan is matched against the meeting's mck value, and a match sends the
 * signMeeting request. Scanning a QR code is a second route to the same request, and meetings
 * whose sign way is 9 add a photo step whose upload is tied to the id returned by signing. The
 * shared state is the meeting object, the wifiList of BSSIDs and signId; the stored network calls
 * are cancelled and the CompositeDisposable is cleared in onDestroy.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.GenerateQRCodeActivity;
import com.telberel.rhythmschoolstudent.client.common.PermissionGuideHelperActivity;
import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.bean.SignQrCodeContent;
import com.telberel.rhythmschoolstudent.client.common.resource.SharedResourceActivity;
import com.telberel.rhythmschoolstudent.client.common.seat.ShowSeatActivity;
import com.telberel.rhythmschoolstudent.client.common.vote.VoteActivity;
import com.telberel.rhythmschoolstudent.client.home.data.ExtraMenuData;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;
import com.telberel.rhythmschoolstudent.client.home.adapter.InteractiveAdapter;
import com.telberel.rhythmschoolstudent.client.home.course.adapter.MembersAvatarAdapter;
import com.telberel.rhythmschoolstudent.client.message.GroupsActivity;
import com.telberel.rhythmschoolstudent.event.MeetingHolder;
import com.telberel.rhythmschoolstudent.event.SyncEvent;
import com.telberel.rhythmschoolstudent.receiver.VieAnswerBean;
import com.telberel.rhythmschoolstudent.utils.AppUtils;
import com.telberel.rhythmschoolstudent.utils.CameraUtils;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.telberel.rhythmschoolstudent.utils.DividerUtils;
import com.telberel.rhythmschoolstudent.utils.FileUtils;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.PathUtils;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.rhythmschoolstudent.utils.SignStatusUtils;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.utils.WifiUtils;
import com.telberel.rhythmschoolstudent.wiget.NotPermissionTipsDialog;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.Page;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.AnswerApi;
import com.telberel.server_api.api.FileApi;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.SignResult;
import com.telberel.server_api.domain.VieAnswer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeetingDetailActivity extends BaseActivity {

    /**
     * Service instances from ApiUtils, created once per activity; every meeting, upload and answer
     * request below goes through these three.
     */
    private final MeetingApi meetingApi = ApiUtils.createService(MeetingApi.class);
    private final FileApi fileApi = ApiUtils.createService(FileApi.class);
    private final AnswerApi answerApi = ApiUtils.createService(AnswerApi.class);
    /**
     * BSSIDs known to this screen. The initial scan in loadWifiCache and the location list of a
     * scanned QR code each replace it, and wifiListFunction appends to it; only a non-empty list
     * enables the QR-generation paths in updateSignButtons, onClick and showQrCodeDialog.
     */
    private List<String> wifiList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.iv_sign_success)
    ImageView ivSignSuccess;
    @BindView(R.id.gv_meeting_interactive)
    RecyclerView gvMeetingInteractive;
    @BindView(R.id.tv_meeting_member_count)
    TextView tvMeetingMemberCount;
    @BindView(R.id.rv_member_avatars)
    RecyclerView rvMeetingMembers;
    @BindView(R.id.btn_qr_code_sign)
    Button btnQrCodeSign;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created in setupInteractiveView, which must run before setupInteractiveClicks attaches its
     * item listener.
     */
    private InteractiveAdapter interactiveAdapter;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Id of the sign record returned by signIn; it is sent as relId with the sign photo, so a
     * photo uploaded before a successful sign in this activity carries -1.
     */
    private Integer signId = -1;
    private Call<ServerResponse<SignResult>> signCall;
    private Meeting meeting;
    private AppCompatDialog permissionTipsDialog;
    private Call<ServerResponse<List<Integer>>> uploadCall;
    /**
     * Set only by tapping the sign button and cleared once the start-time Snackbar in
     * checkSignStatus is shown, so that message appears only after a tap, at most once per tap,
     * and never from the automatic check on open.
     */
    private boolean pendingSignNotice = false;
    private Call<ServerResponse<Void>> answerCall;
    private Call<ServerResponse<Void>> deleteCall;
    private Call<ServerResponse<List<Member>>> membersCall;
    private MembersAvatarAdapter membersAdapter = new MembersAvatarAdapter();
    private Call<ServerResponse<Page<Meeting>>> meetingQueryCall;

    // 不在签到WIFI范围内时申请WIFI相关权限
    private Function wifiCheckFunction = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            // Receives the Boolean from wifiListFunction. A match passes true on to signConsumer.
            // No match starts a Wi-Fi permission request, whose grant scans again, and passes
            // false so signing is skipped.
            boolean containsTargetWifi = (boolean) o;
            if (containsTargetWifi) {
                return true;
            } else {
                requestWifiPermission();
                return false;
            }
        }
    };

    private Function permissionCheckFunction = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            // Used in requestWifiPermission after a granted request; the value it tests is whether
            // the rescan or the cache contains the meeting's mck, and false shows the
            // not-permission dialog instead of signing.
            boolean granted = (boolean) o;
            if (granted) {
                return true;
            } else {
                NotPermissionTipsDialog.Companion.newInstance().show(getSupportFragmentManager(), "not_permission");
                return false;
            }
        }
    };

    // 过滤wifi列表
    private Function wifiListFunction = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            // Appends rather than replaces, so BSSIDs from earlier scans or QR codes stay in
            // wifiList; the emitted Boolean is whether any of them matches meeting.getMck().
            List<String> currentWifiList = (List<String>) o;
            if (currentWifiList != null && !currentWifiList.isEmpty()) {
                wifiList.addAll(currentWifiList);

                // 把最新的WIFI列表写入缓存
                App.getInstance().getStorage().put("course_wifi_cache", WifiUtils.serializeBssids(wifiList), 60);
                return WifiUtils.containsAnyBssid(meeting.getMck(), wifiList);
            } else {
                // 如果从系统获取不到wifi信息，那么从缓存里面取
                String cachedWifiList = App.getInstance().getStorage().getAsString("course_wifi_cache");
                if (!TextUtils.isEmpty(cachedWifiList)) {
                    List<String> list = WifiUtils.parseBssids(cachedWifiList);
                    if (list != null) {
                        wifiList.addAll(list);
                        // The guide dialog appears only when the cache parsed to a list yet
                        // wifiList is still empty after adding it, for example a cached empty list
                        // with no earlier scan results.
                        if (wifiList.isEmpty()) {
                            showPermissionGuide();
                        }
                        return WifiUtils.containsAnyBssid(meeting.getMck(), wifiList);
                    } else {
                        return WifiUtils.containsAnyBssid(meeting.getMck(), wifiList);
                    }
                } else {
                    // With no scan result and no cache, the check runs on whatever wifiList
                    // already holds, so an earlier scan or QR list can still produce a match.
                    return WifiUtils.containsAnyBssid(meeting.getMck(), wifiList);
                }
            }
        }
    };

    private Consumer signConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            // End of both Wi-Fi chains: signIn runs only on true, and false is dropped because the
            // preceding function has already started a permission request or shown a dialog.
            boolean containsTargetWifi = (boolean) o;
            if (containsTargetWifi) {
                signIn();
            }
        }
    };

    @SuppressLint("CheckResult")
    private Consumer recordAudioConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            // Grant result of the record-audio request from requestRecordAudio; only a grant
            // submits the answer, a denial does nothing further.
            PermissionUtils.PermissionResult result = (PermissionUtils.PermissionResult) o;
            if (result.isGranted()) {
                answerQuestion();
            }
        }
    };

    private View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Attached to the clickable span built by SignHelper.buildWifiHint; it closes the tips
            // dialog if one was created and opens the permission guide screen.
            if (permissionTipsDialog != null) {
                permissionTipsDialog.dismiss();
            }
            startActivity(new Intent(MeetingDetailActivity.this, PermissionGuideHelperActivity.class));
        }
    };

    private View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passed to SignHelper.showTakePhotoDialog; the camera is not opened directly but only
            // after checkCameraPermission re-checks the sign window.
            checkCameraPermission();
        }
    };

    @SuppressLint("CheckResult")
    private Consumer cameraConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            // Grant result of the camera and storage request; on grant the camera opens with
            // request code 1004, which onActivityResult handles as a finished sign photo.
            PermissionUtils.PermissionResult result = (PermissionUtils.PermissionResult) o;
            if (result.isGranted()) {
                CameraUtils.startCamera(MeetingDetailActivity.this, 1004);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        setSupportActionBar(toolbar);
        // The meeting arrives as a Serializable extra under meeting_entity; without it the screen
        // is finished and the method returns before any view code reads the meeting.
        meeting = (Meeting) getIntent().getSerializableExtra("meeting_entity");
        if (meeting == null) {
            ToastUtils.warningById(R.string.data_incorrect);
            ActivityStack.finish();
            return;
        }
        // Must precede init, because setupInteractiveClicks inside init sets a listener on
        // interactiveAdapter, which is null until this call.
        setupInteractiveView();
        init();
    }

    private void init() {
        setupView();
        // The scan is asynchronous, so wifiList may still be the empty initial list when
        // updateSignButtons first reads it; checkSignStatus can start an automatic sign, which
        // runs its own scan.
        loadWifiCache();
        bindMeetingInfo();
        setupInteractiveClicks();
        checkSignStatus();
        refreshSignSuccessIcon();
    }

    private void setupView() {
        rvMeetingMembers.setLayoutManager(new LinearLayoutManager(MeetingDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvMeetingMembers.setAdapter(membersAdapter);
    }

    private void refreshSignSuccessIcon() {
        // Sign status 2 shows the success icon; any other value, including 1, hides it while
        // keeping its layout space, since INVISIBLE is used rather than GONE.
        ivSignSuccess.setVisibility(meeting.getSignStatus() == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadWifiCache() {
        disposables.add(WifiUtils.scanWifiBssids().subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> result) throws Exception {
                // Replaces the list object with the scan result, discarding anything already in
                // wifiList.
                wifiList = result;
            }
        }));
    }

    @SuppressLint("CheckResult")
    private Observable<Integer> observeSignStatus() {
        // The map step updates the buttons as a side effect and passes the status through
        // unchanged, so subscribers in checkSignStatus and checkCameraPermission see the same
        // value; a null status changes nothing. Status 1 hands button setup to updateSignButtons,
        // 2 sets fixed text and disables the QR button, and 3 sets fixed text and disables both
        // buttons.
        return SignStatusUtils.meetingSignStatus(meeting).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {

                Integer status = (Integer) o;
                if (status != null) {
                    switch (status) {
                        case 1:
                            updateSignButtons();
                            break;
                        case 2:
                            if (btnSign != null && btnQrCodeSign != null) {
                                btnSign.setText("未开始签到");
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
                return status;
            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkSignStatus() {
        // Placeholder text, replaced by the map step in observeSignStatus when the stream emits a
        // status from 1 to 3.
        btnSign.setText("检测中....");
        // 获取签到时间信息,显示出来
        disposables.add(observeSignStatus().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Integer status = (Integer) o;
                if (status != null) {
                    // Within this method, status 1 together with meeting sign status 1 is the only
                    // case that signs without a tap, and it applies to every call, including the
                    // one from onCreate and the one after each refresh.
                    if (status == 1 && meeting.getSignStatus() == 1) {
                        // 直接触发签到
                        signWithWifi();
                    } else if (status == 2 && meeting.getSignStatus() == 1) {
                        // Status 2 with meeting status 1 fetches a time hint from
                        // SignStatusUtils.meetingSignTime; the hint is shown only if the sign
                        // button was tapped and the hint is non-empty.
                        disposables.add(SignStatusUtils.meetingSignTime(meeting).subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                String timeHint = (String) o;
                                if (!TextUtils.isEmpty(timeHint) && pendingSignNotice) {
                                    Snackbar.make(getWindow().getDecorView(), "签到将在" + timeHint + "开始", Snackbar.LENGTH_LONG).show();
                                    pendingSignNotice = false;
                                }
                            }
                        }));
                    }
                }
            }
        }));
    }

    private void updateSignButtons() {

        if (btnSign != null) {
            // Branches on the meeting's own sign status, since the stream value already chose this
            // method. Status 2 with sign way 9 keeps the main button enabled for the photo step;
            // other sign ways show SignHelper's text and disable it.
            if (meeting.getSignStatus() == 2) {
                if (meeting.getSignWay() == 9) {
                    btnSign.setEnabled(true);
                    btnSign.setText("拍照签到");
                } else {
                    btnSign.setText(SignHelper.getSignStatusText(meeting.getSignStatus()));
                    btnSign.setEnabled(false);
                }
                // A non-empty wifiList turns the QR button into a generate-QR button; with an
                // empty list the QR button keeps whatever state it had.
                if (!wifiList.isEmpty()) {
                    btnQrCodeSign.setText(R.string.generate_qr_code);
                    btnQrCodeSign.setEnabled(true);
                }
            } else if (meeting.getSignStatus() == 1) {
                // Status 1 enables both buttons with the one-key and QR sign labels.
                btnSign.setEnabled(true);
                btnSign.setText(getString(R.string.a_key_to_sign));
                if (btnQrCodeSign != null) {
                    btnQrCodeSign.setEnabled(true);
                    btnQrCodeSign.setText(getString(R.string.qr_code_sign));
                }
            } else {
                btnSign.setText(SignHelper.getSignStatusText(meeting.getSignStatus()));
                btnSign.setEnabled(false);
                if (!wifiList.isEmpty()) {
                    btnQrCodeSign.setText(R.string.generate_qr_code);
                    btnQrCodeSign.setEnabled(true);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestWifiPermission() {

        // Requests the Wi-Fi permission set with an explanatory message. On grant the scan is
        // repeated with permissionCheckFunction in place of wifiCheckFunction, so a second miss
        // shows a dialog instead of requesting again, which would otherwise repeat the request
        // each time the scan misses.
        PermissionUtils.PermissionRequest request = new PermissionUtils.PermissionRequest();
        request.setPermissions(PermissionConstants.WIFI_PERMISSION);
        request.setMessage(getResources().getString(R.string.request_wifi_permission_tips));
        disposables.add(PermissionUtils.requestPermissionsRx(this, request).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                PermissionUtils.PermissionResult result = (PermissionUtils.PermissionResult) o;
                if (result.isGranted()) {
                    disposables.add(WifiUtils.scanWifiBssids().map(wifiListFunction).map(permissionCheckFunction).subscribe(signConsumer));
                }
            }
        }));

    }

    private void signWithWifi() {
        // Scans, matches the BSSIDs against meeting.getMck() through wifiListFunction, asks for
        // Wi-Fi permission on a miss and signs on a match.
        disposables.add(WifiUtils.scanWifiBssids().map(wifiListFunction).map(wifiCheckFunction).subscribe(signConsumer));
    }

    private void bindMeetingInfo() {
        // Starts the members request first; the remaining lines fill the header from the meeting
        // already in memory.
        loadMembers();
        getSupportActionBar().setTitle(meeting.getName());
        tvTitle.setText(meeting.getName());
        tvAddress.setText(meeting.getRoomName());
        tvDate.setText(meeting.getActStartTime());

        // Only the first facilitator is shown as host; an empty list or a null first entry hides
        // the host line.
        if (meeting.getFacilitatorInfoList().size() > 0 && meeting.getFacilitatorInfoList().get(0) != null) {
            tvHost.setVisibility(View.VISIBLE);
            tvHost.setText(getString(R.string.host, meeting.getFacilitatorInfoList().get(0).getUserName()));
        } else {
            tvHost.setVisibility(View.GONE);
        }
        // The invitation code text is the meeting id.
        tvInvitationCode.setText(getString(R.string.invitation_code, String.valueOf(meeting.getId())));
    }

    private void setupInteractiveClicks() {
        interactiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from ExtraMenuData.getShareItems and are told apart by icon resource
                // id, so an item whose icon matches no case does nothing.
                HomeMenuItem item = (HomeMenuItem) adapter.getData().get(position);
                Intent intent = new Intent();
                switch (item.getIconResId()) {
                    case R.mipmap.ic_voice:
                        requestRecordAudio();
                        break;
                    case R.mipmap.ic_discussion_group:
                        GroupsActivity.launcher.start(MeetingDetailActivity.this, meeting.getDetailId(), 2);
                        break;
                    case R.mipmap.ic_seat:
                        // The seat screen needs a non-empty userSeat; the room id is passed as a
                        // string.
                        if (!TextUtils.isEmpty(meeting.getUserSeat())) {
                            intent.setClass(MeetingDetailActivity.this, ShowSeatActivity.class);
                            intent.putExtra("user_seat", meeting.getUserSeat());
                            intent.putExtra("room_id", String.valueOf(meeting.getRoomId()));
                            startActivity(intent);
                        } else {
                            ToastUtils.info("未安排座位");
                        }
                        break;
                    case R.mipmap.ic_vote:
                        intent.setClass(MeetingDetailActivity.this, VoteActivity.class);
                        intent.putExtra("rel_id", meeting.getId());
                        // teacher_id falls back to -1 when there is no facilitator; rel_type 2 is
                        // passed to both the vote screen and the shared-resource screen.
                        intent.putExtra("teacher_id", meeting.getFacilitatorInfoList().isEmpty() ? -1 : meeting.getFacilitatorInfoList().get(0).getUserId());
                        intent.putExtra("rel_type", 2);
                        startActivity(intent);
                        break;
                    case R.mipmap.ic_resources_share:
                        Meeting.FacilitatorInfo facilitatorInfo = null;
                        if (meeting.getFacilitatorInfoList().size() > 0) {
                            facilitatorInfo = meeting.getFacilitatorInfoList().get(0);
                        }
                        intent.setClass(MeetingDetailActivity.this, SharedResourceActivity.class);
                        intent.putExtra("rel_id", meeting.getId());
                        intent.putExtra("rel_type", 2);
                        intent.putExtra("teacher_id", facilitatorInfo != null ? facilitatorInfo.getUserId() : "");
                        intent.putExtra("resourse_type", 2);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Pull-to-refresh reloads the meeting from the server through refreshMeeting.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMeeting();
            }
        });
    }

    private void refreshMeeting() {
        // Queries by detailId with the arguments 1 and 1 and uses the first meeting of the
        // returned page; an empty page or a failed call keeps the current meeting.
        meetingQueryCall = meetingApi.queryMeetings(String.valueOf(meeting.getDetailId()), 1, 1);
        meetingQueryCall.enqueue(new ResponseCallback<Page<Meeting>>(MeetingDetailActivity.this, "正在查询会议数据...") {

            @Override
            public void onResult(boolean success, ServerResponse<Page<Meeting>> response) {
                if (success && response.getBody() != null && !response.getBody().getList().isEmpty()) {
                    meeting = response.getBody().getList().get(0);
                    // After the meeting is replaced, the whole sign flow runs again, so a refresh
                    // during an open window with sign status 1 starts an automatic Wi-Fi sign;
                    // SyncEvent notifies other EventBus subscribers that the data changed.
                    checkSignStatus();
                    updateSignButtons();
                    refreshSignSuccessIcon();
                    EventBus.getDefault().post(new SyncEvent());
                }
                // The refresh indicator is stopped on both the result and the failure path;
                // otherwise it would keep spinning after an error.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<Page<Meeting>>> call, Throwable t) {
                super.onFailure(call, t);
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestRecordAudio() {

        PermissionUtils.PermissionRequest request = new PermissionUtils.PermissionRequest();
        // Only record-audio is requested; recordAudioConsumer submits the answer on grant.
        request.setPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
        request.setMessage("请允许使用录音权限，方便您进行抢答");
        disposables.add(PermissionUtils.requestPermissionsRx(this, request).subscribe(recordAudioConsumer));
    }

    private void answerQuestion() {

        // The answer is submitted for the meeting's detailId with 1 as the first constructor
        // argument, the same value later passed first to VieAnswerBean.
        VieAnswer answer = new VieAnswer(1, meeting.getDetailId());
        answerCall = answerApi.submitAnswer(answer);
        answerCall.enqueue(new ResponseCallback<Void>(this, "正在抢答中...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if (success && meeting.getFacilitatorInfoList().size() > 0) {
                    Meeting.FacilitatorInfo facilitatorInfo = meeting.getFacilitatorInfoList().get(0);
                    if (facilitatorInfo != null) {

                        // The account name joins the university id and the facilitator's work
                        // number with + and parses the result as a long; Long.parseLong throws
                        // NumberFormatException on text that is not a number.
                        long accountName = Long.parseLong(SessionManager.getUserInfo().getUniversityId() + facilitatorInfo.getWorkNo());
                        VieAnswerBean answerBean = new VieAnswerBean(1,
                                meeting.getId(),
                                meeting.getDetailId(),
                                accountName,
                                facilitatorInfo.getUserName(), false);
                        // The answer screen opens only after a successful submission and only when
                        // a non-null first facilitator exists.
                        VieAnswerActivity.Companion.start(MeetingDetailActivity.this, answerBean);
                    }
                }
            }
        });

    }

    @OnClick({R.id.btn_sign, R.id.btn_qr_code_sign})
    public void onClick(View view) {
        // Both buttons share this handler, bound by ButterKnife through @OnClick.
        switch (view.getId()) {
            case R.id.btn_qr_code_sign:
                // With meeting status 2 the QR button only generates a code and needs a non-empty
                // wifiList; for any other status it offers both scan and generate through
                // showQrCodeDialog.
                if (meeting.getSignStatus() == 2) {
                    if (!wifiList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setClass(this, GenerateQRCodeActivity.class);
                        intent.putExtra("sign_wifi", meeting.getMck());
                        intent.putExtra("course_title", meeting.getName() + "二维码");
                        startActivity(intent);
                    } else {
                        Snackbar.make(getWindow().getDecorView(), "未获取到WIFI列表信息，无法生成二维码", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    showQrCodeDialog();
                }
                break;
            case R.id.btn_sign:
                // Arms the one-shot start-time message used by checkSignStatus.
                pendingSignNotice = true;
                // 已签到且为拍照签到方式时,弹出拍照提示
                if ((meeting.getSignStatus() == 2) && (meeting.getSignWay() == 9)) {
                    SignHelper.showTakePhotoDialog(this, cameraClickListener);
                } else {
                    // A tap outside the photo case re-runs the status check, which signs through
                    // Wi-Fi when the stream status is 1 and the meeting status is 1.
                    checkSignStatus();
                }
                break;
        }
    }

    private void showQrCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("二维码签到");
        // Choice 0 opens the scanner with request code 1002, whose result string reaches
        // handleQrCodeResult through onActivityResult; choice 1 follows the same generate path as
        // onClick.
        builder.setItems(new String[]{"扫描二维码", "生成二维码"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent();
                switch (which) {
                    case 0:
                        intent.setClass(MeetingDetailActivity.this, CaptureActivity.class);
                        intent.putExtra("autoEnlarged", true);
                        startActivityForResult(intent, 1002);
                        break;
                    case 1:
                        if (!wifiList.isEmpty()) {
                            intent.setClass(MeetingDetailActivity.this, GenerateQRCodeActivity.class);
                            intent.putExtra("sign_wifi", meeting.getMck());
                            intent.putExtra("course_title", meeting.getName() + "二维码");
                            startActivity(intent);
                        } else {
                            ToastUtils.warning("未获取到wifi信息，请选择<扫描二维码>进行签到");
                        }
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // The negative button exists only after show(), so it is looked up on the shown dialog
        // before its text color is set.
        Button button = builder.show().getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void showPermissionGuide() {
        // buildWifiHint returns the message with a clickable part wired to guideClickListener; a
        // null result shows no dialog.
        SpannableStringBuilder tipsSb = SignHelper.buildWifiHint(MeetingDetailActivity.this, guideClickListener);
        if (tipsSb != null) {
            permissionTipsDialog = DialogUtils.showLayoutDialog(this, R.layout.dialog_permission_prompt);
            TextView tvTips = permissionTipsDialog.findViewById(R.id.tv_permission_tips);
            tvTips.setText(tipsSb);
            // LinkMovementMethod is needed for the clickable span in the text to receive taps.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            // The OK button only dismisses; the reference stays in permissionTipsDialog so
            // guideClickListener can dismiss the same dialog.
            permissionTipsDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (permissionTipsDialog != null) {
                        if (permissionTipsDialog.isShowing()) {
                            permissionTipsDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The delete item asks for confirmation first; the event still goes on to the superclass.
        if (menuId == R.id.menu_del_meeting) {
            confirmDeleteMeeting();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupInteractiveView() {
        interactiveAdapter = new InteractiveAdapter(ExtraMenuData.getShareItems());
        // A three-column grid with a divider of 20 dp converted to pixels.
        gvMeetingInteractive.setLayoutManager(new GridLayoutManager(this, 3));
        gvMeetingInteractive.addItemDecoration(DividerUtils.createPrimaryDivider(this, AppUtils.dpToPx(20f)));
        gvMeetingInteractive.setAdapter(interactiveAdapter);
    }

    private void signIn() {
        // The button is disabled while the request runs so it cannot be tapped again; every result
        // path below sets it again.
        btnSign.setText("正在签到...");
        btnSign.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("meetingId", String.valueOf(meeting.getId()));
        params.put("detailId", String.valueOf(meeting.getDetailId()));
        params.put("userId", SessionManager.getUserInfo().getId());
        // The mck sent here is this device's flag from AppUtils, while the Wi-Fi match used the
        // meeting's mck; status is sent as the string 2.
        params.put("mck", AppUtils.getDeviceFlag(this));
        params.put("status", "2");
        params.put("remark", "无");
        signCall = meetingApi.signMeeting(params);
        signCall.enqueue(new ResponseCallback<SignResult>(this, "正在签到...") {
            @Override
            public void onResult(boolean success, ServerResponse<SignResult> response) {
                if (success) {
                    SignResult result = response.getBody();
                    // Kept for the sign photo upload, which sends it in the relId field.
                    signId = result.getId();
                    // Photo-sign meetings, sign way 9, keep the button enabled for the photo step
                    // and show the photo prompt right away.
                    if (btnSign != null && meeting.getSignWay() == 9) {
                        btnSign.setEnabled(true);
                        btnSign.setText("拍照签到");
                        SignHelper.showTakePhotoDialog(MeetingDetailActivity.this, cameraClickListener);
                    } else if (btnSign != null) {
                        btnSign.setEnabled(false);
                    }
                    // The meeting's status is taken from the server result, then the buttons and
                    // the success icon are redrawn from it and other screens are notified.
                    meeting.setSignStatus(result.getStatus());
                    updateSignButtons();
                    refreshSignSuccessIcon();
                    EventBus.getDefault().post(new SyncEvent());
                } else {
                    // A rejected sign restores the one-key label so the user can retry.
                    if (btnSign != null) {
                        btnSign.setEnabled(true);
                        btnSign.setText(getString(R.string.a_key_to_sign));
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<SignResult>> call, Throwable t) {
                super.onFailure(call, t);
                if (btnSign != null) {
                    btnSign.setEnabled(true);
                    btnSign.setText(getString(R.string.a_key_to_sign));
                }
            }
        });
    }

    private void confirmDeleteMeeting() {
        // The delete request runs only from the confirm button of this dialog.
        DialogUtils.showConfirmDialog(this, "提示", "是否删除当前会议？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteMeeting();
            }
        });
    }

    private void deleteMeeting() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(meeting.getId()));
        deleteCall = meetingApi.deleteMeeting(params);
        deleteCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if (success) {
                    ToastUtils.showSuccess("删除成功");
                    // MeetingHolder carries the deleted meeting to EventBus subscribers before the
                    // screen closes.
                    EventBus.getDefault().post(new MeetingHolder(meeting));
                    ActivityStack.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the scanner request from showQrCodeDialog. A null intent is ignored, while
        // missing extras and an empty result_string each show their own message.
        if (1002 == requestCode) {
            if (data != null) {
                if (data.getExtras() == null) {
                    ToastUtils.warning("未获取到解析的内容");
                    return;
                }
                String result = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(result)) {
                    handleQrCodeResult(result);
                } else {
                    ToastUtils.info("二维码数据为空");
                }
            }
        } else if (1004 == requestCode && resultCode != RESULT_CANCELED) {

            // 1004 is the camera request; the photo file is fetched from CameraUtils rather than
            // from the returned intent, and a null file skips the upload.
            File takeFile = CameraUtils.takeCameraPhotoFile();
            if (takeFile != null) {
                uploadSignPhoto(takeFile);
            }
            // 拍照后上传照片文件
        }
    }

    @SuppressLint("CheckResult")
    private void uploadSignPhoto(File takeFile) {

        // The dialog is created here and handed to uploadPhoto, which dismisses it when the upload
        // ends; paths that never reach the upload dismiss it here.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("正在上传...");
        dialog.show();
        if (takeFile != null) {
            // compressAndWatermark emits the processed file; a null file just closes the dialog,
            // while an error closes it and shows an upload-failed toast.
            disposables.add(CameraUtils.compressAndWatermark(this, takeFile)
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            if (file != null) {
                                uploadPhoto(file, dialog);
                            } else if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showError("上传失败");
                        }
                    }));
        }
    }

    @SuppressLint("CheckResult")
    private void checkCameraPermission() {
        // Re-checks the sign window before opening the camera: only stream status 1 together with
        // meeting status 2, the value that shows the success icon, goes on.
        observeSignStatus().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Integer status = (Integer) o;
                if (status == 1 && meeting.getSignStatus() == 2) {

                    // Permissions already held open the camera directly; otherwise cameraConsumer
                    // opens it after a grant.
                    if (PermissionUtils.hasPermissions(PermissionConstants.CAMERA_AND_STORAGE_PERMISSIONS)) {
                        CameraUtils.startCamera(MeetingDetailActivity.this, 1004);
                    } else {
                        PermissionUtils.PermissionRequest request = new PermissionUtils.PermissionRequest();
                        request.setPermissions(PermissionConstants.CAMERA_AND_STORAGE_PERMISSIONS);
                        request.setMessage("请允许我们访问拍照和存储权限，以方便您进行拍照签到");
                        disposables.add(PermissionUtils.requestPermissionsRx(MeetingDetailActivity.this, request).subscribe(cameraConsumer));
                    }
                }
            }
        });
    }

    private void uploadPhoto(File compressFile, ProgressDialog dialog) {
        // Without a logged-in user no upload is sent and only a warning is shown.
        if (SessionManager.getUserInfo() != null) {

            if (compressFile != null) {
                String extension = PathUtils.getExtension(compressFile.getPath());
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressFile);
                // Multipart form: the file goes in the myfiles part, with text parts for a type
                // code derived from the file extension, the file name, typeId 14, the sign id as
                // relId and the string false.
                MultipartBody.Part body = MultipartBody.Part.createFormData("myfiles", compressFile.getName(), requestFile);

                RequestBody type = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(FileUtils.getFileTypeCode(extension)));
                RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), compressFile.getName());
                RequestBody typeId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(14));
                RequestBody relId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(signId));
                RequestBody uploadType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(false));
                uploadCall = fileApi.uploadFile(body, type, fileName, typeId, relId, uploadType);
                uploadCall.enqueue(new ResponseCallback<List<Integer>>() {
                    @Override
                    public void onResult(boolean success, ServerResponse<List<Integer>> response) {
                        // The progress dialog from uploadSignPhoto is dismissed on every outcome;
                        // only success shows a toast here.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (success) {
                            ToastUtils.showSuccess("上传成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse<List<Integer>>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

        } else {
            ToastUtils.warning("帐号异常，请重新登录之后重试");
        }
    }

    private void handleQrCodeResult(String result) {
        try {
            // Parses the scanned text as JSON; malformed text, or missing fields that raise an
            // exception later, end in the parse-error toast in the catch block.
            SignQrCodeContent qrCodeContent = (new com.google.gson.Gson()).fromJson(result, SignQrCodeContent.class);

            // The check code must equal the MD5 of the date joined with a constant suffix; the
            // code is upper-cased before a case-sensitive comparison, so a match depends on
            // Md5Utils returning upper-case hex.
            if (ObjectUtils.equals(Md5Utils.md5(qrCodeContent.getDate() + "YOUR_QR_CODE_SALT"), qrCodeContent.getCheckcode().toUpperCase())) {
                if (SignHelper.isQrCodeValid(qrCodeContent.getDate())) {// 二维码不过期,则进行判断是否在Wifi列表中

                    // The code's location list replaces wifiList, so it also governs later
                    // QR-generation checks; an expired code or a list without the meeting's mck
                    // ends without any message.
                    wifiList = qrCodeContent.getLoc_array();
                    // 判断wifi列表中是否包含有签到的wifi信息
                    if (WifiUtils.containsAnyBssid(meeting.getMck(), wifiList)) {

                        signIn();
                    }
                }
            } else {
                ToastUtils.warning("二维码数据无效");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showError("扫描二维码结果解析失败");
        }
    }

    private void loadMembers() {
        // Members are fetched with the session access token and the meeting id.
        membersCall = meetingApi.getMeetingMembers(SessionManager.getAccessToken(), meeting.getId());
        membersCall.enqueue(new ResponseCallback<List<Member>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<Member>> response) {
                if (success) {
                    List<Member> students = response.getBody();
                    // A null or empty list leaves the adapter's earlier data in place, while the
                    // count is still written, as 0 when the body is null.
                    if (students != null && !students.isEmpty()) {
                        membersAdapter.setNewData(students);
                    }
                    if (tvMeetingMemberCount != null) {
                        tvMeetingMemberCount.setText(String.valueOf(students != null ? students.size() : 0));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each field holds the latest call of its kind and is cancelled so pending requests stop
        // with the screen; clearing the disposables ends the scan, permission and status
        // subscriptions held in the set.
        if (signCall != null) {
            signCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (membersCall != null) {
            membersCall.cancel();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        if (answerCall != null) {
            answerCall.cancel();
        }
        if (meetingQueryCall != null) {
            meetingQueryCall.cancel();
        }
        disposables.clear();
        super.onDestroy();
    }
}
