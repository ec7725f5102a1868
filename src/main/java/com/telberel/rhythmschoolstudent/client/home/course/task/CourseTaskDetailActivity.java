/*
 * Shows one course assignment to a student and lets them attach files, write an answer and submit
 * it. The task passed in the starting intent supplies the ids for a detail request, and the reply
 * fills the text views, the grid of task images, the submission state and the list of files
 * already attached. New attachments come from the photo picker or the file chooser through
 * onActivityResult. Each one is uploaded at once and joins fileList only with its server id.
 * Deleting a row drops it from fileList and asks the server to delete the file, and submit sends
 * the answer text with the id of every entry in fileList. The state field gates editing: at 3,
 * adding and deleting files are refused.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.picker.ImagePicker;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.ShowBigImageActivity;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.resource.FileChooserActivity;
import com.telberel.rhythmschoolstudent.client.home.course.model.HomeWorkFile;
import com.telberel.rhythmschoolstudent.client.home.course.adapter.HomeWorkAdapter;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.utils.FileUtils;
import com.telberel.rhythmschoolstudent.utils.IntentUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseTaskApi;
import com.telberel.server_api.api.FileApi;
import com.telberel.server_api.domain.CourseTask;
import com.telberel.server_api.domain.FileInfo;
import com.telberel.server_api.domain.HomeWorkSubmitBean;
import com.telberel.server_api.domain.UserInfo;
import com.facebook.stetho.common.LogUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both API services are static, so they are created once when the class loads and are shared
     * by every instance of this screen.
     */
    private static final CourseTaskApi courseTaskApi = ApiUtils.createService(CourseTaskApi.class);
    private static final FileApi fileApi = ApiUtils.createService(FileApi.class);
    /**
     * Lists the student's attachments held in fileList; rows are added by loadTaskDetail and
     * uploadFile and removed by the delete handler.
     */
    private HomeWorkAdapter homeWorkAdapter;
    /**
     * Starts as the intent extra and is then replaced by the server reply in loadTaskDetail, with
     * the intent's course id copied onto the reply.
     */
    private CourseTask courseTask;

    private RecyclerView mRecyclerView;
    private LinearLayout addFileLayout;
    private TextView submitButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_task_content)
    TextView tvTaskContent;
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.rv_files)
    RecyclerView rvFiles;

    /**
     * Built in the field initializer, so it already exists when initView attaches it to rvFiles
     * and when the detail reply fills it.
     */
    private final RemoteFilesAdapter remoteFilesAdapter = new RemoteFilesAdapter();

    /**
     * The task travels as a Serializable extra under the key that loadTaskDetail reads back with
     * getSerializableExtra, so both keys must match.
     */
    public static void start(Context context, CourseTask courseTask) {
        Intent starter = new Intent(context, CourseTaskDetailActivity.class);
        starter.putExtra("course_task_entity", courseTask);
        context.startActivity(starter);
    }

    /**
     * Set from the session in loadTaskDetail; its id goes into the detail, submit and upload
     * requests, so a user must be logged in before this screen opens.
     */
    private UserInfo userInfo;
    // 0 加载中 1 待提交 2 待批阅 3已批阅
    private int state = 0;

    /**
     * onActivityResult compares these codes by intValue to tell a chooser result from a picker
     * result, so the two values must differ.
     */
    Integer fileRequestCode = 9;
    Integer photoRequestCode = 95;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task_detail);
        // toolbar is only assigned by the view binding, so it must already be bound when this line
        // runs.
        setSupportActionBar(toolbar);
        init();
    }


    /**
     * Views and adapters are set up first because the detail callback writes into them, and its
     * reply can only arrive after this method returns.
     */
    private void init() {
        initView();
        loadTaskDetail();
        initRemoteFilesListener();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        // mRecyclerView must be assigned before this call, which sets its layout manager and
        // adapter.
        initListAdapter();
        addFileLayout = findViewById(R.id.ll_add_file);
        addFileLayout.setOnClickListener(this);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // Task images show four to a row.
        rvFiles.setLayoutManager(new GridLayoutManager(this, 4));
        rvFiles.setAdapter(remoteFilesAdapter);
    }

    private void initListAdapter() {
        homeWorkAdapter = new HomeWorkAdapter();
        // fileList is created by its field initializer, so it is non-null here; later additions go
        // into the same list and are shown by notifyDataSetChanged.
        homeWorkAdapter.setNewData(fileList);
        homeWorkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two child views are handled: the file name opens or downloads the file, and the
                // delete icon removes it.
                switch (view.getId()) {
                    case R.id.tv_room_name:
                        HomeWorkFile homeWorkFile = (HomeWorkFile) adapter.getData().get(position);
                        // Entries added by uploadFile carry the local File; entries loaded from
                        // the server carry only an id and a name.
                        if (homeWorkFile.getFile() != null) {
                            File file = homeWorkFile.getFile();
                            // A local file that has since been deleted, or a path that is a
                            // directory, is ignored without any message.
                            if (!file.exists() || file.isDirectory()) {
                                return;
                            }
                            IntentUtils.openFile(CourseTaskDetailActivity.this, file.getAbsolutePath());
                        } else {
                            // Server entries are looked up by name under
                            // FileUtils.resourceDirPath; for a name like notes.pdf the path is
                            // resourceDirPath + "notes.pdf". A copy found there opens at once, and
                            // only otherwise is the file downloaded by id.
                            File localFile = new File(FileUtils.resourceDirPath + homeWorkFile.getName());
                            if (localFile.exists() && localFile.isFile()) {
                                IntentUtils.openFile(CourseTaskDetailActivity.this, localFile.getAbsolutePath());
                            } else {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setName(homeWorkFile.getName());
                                final ProgressDialog progressDialog = new ProgressDialog(CourseTaskDetailActivity.this);
                                progressDialog.setTitle("正在下载" + fileInfo.getName());
                                progressDialog.show();
                                Call<ResponseBody> responseBodyCall = fileApi.download("" + homeWorkFile.getId());
                                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // A successful reply is handed to FileUtils.downloadFile
                                        // and nothing is opened here; the user taps the name again
                                        // to open the copy.
                                        if (response.isSuccessful()) {
                                            FileUtils.downloadFile(response.body(), fileInfo);
                                        } else {
                                            ToastUtils.showError(getString(R.string.file_download_failure));
                                        }
                                        // The dialog is dismissed only while the activity is still
                                        // running, because the reply can arrive after the screen
                                        // has closed.
                                        if (!isFinishing() && progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        ToastUtils.showError(getString(R.string.file_download_failure));
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                        }
                        break;
                    case R.id.iv_delete:
                        // Graded homework keeps its attachments.
                        if (state == 3) {
                            ToastUtils.info("已批阅作业，无法删除！");
                            return;
                        }
                        DialogUtils.showConfirmDialog(CourseTaskDetailActivity.this, "", "确定删除这个文件吗?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is read before the row is removed, since removing shifts
                                // later positions. The server delete is sent after the row is
                                // already gone, and its result is not checked, so the row stays
                                // removed even if the delete fails.
                                Map<String, String> params = new HashMap<>();
                                params.put("id", "" + fileList.get(position).getId());
                                adapter.getData().remove(position);
                                adapter.notifyItemRemoved(position);
                                Call<ServerResponse<Void>> call = fileApi.deleteFile(params);
                                call.enqueue(new ResponseCallback<Void>() {
                                    @Override
                                    public void onResult(boolean success, ServerResponse<Void> serverResponse) {
                                    }
                                });

                            }
                        });
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(homeWorkAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void loadTaskDetail() {
        userInfo = SessionManager.getUserInfo();
        courseTask = (CourseTask) getIntent().getSerializableExtra("course_task_entity");
        // Both userInfo and the intent's task must be non-null here; the task id is sent as a
        // string.
        Call<ServerResponse<CourseTask>> courseCall = courseTaskApi.getTaskDetail(userInfo.getId(), courseTask.getCourseId(), "" + courseTask.getId());
        courseCall.enqueue(new ResponseCallback<CourseTask>(this, "正在获取数据...") {
            @Override
            public void onResult(boolean success, ServerResponse<CourseTask> serverResponse) {
                if (success) {
                    // The reply replaces courseTask, so the course id from the intent is saved
                    // first and copied onto the reply; submit later reads it from there.
                    String courseId = courseTask.getCourseId();
                    courseTask = serverResponse.getBody();
                    // An empty body closes the screen, so none of the views below are filled.
                    if (courseTask == null) {
                        ToastUtils.warningById(R.string.data_incorrect);
                        ActivityStack.finish();
                        return;
                    }
                    courseTask.setCourseId(courseId);
                    tvTaskContent.setText(courseTask.getContent());
                    if (TextUtils.isEmpty(courseTask.getDescribe()))
                        tvTaskDesc.setVisibility(View.GONE);
                    tvTaskDesc.setText(courseTask.getDescribe());
                    // The finish time arrives as a string of epoch milliseconds, which is parsed
                    // to a long and shown as year-month-day; a string that is not a number makes
                    // parseLong throw.
                    String time = DateUtils.formatMillis(Long.parseLong(courseTask.getFinishTime()), "yyyy-MM-dd");
                    tvTaskTime.setText("截止时间： " + time);
                    // The resource list must be non-null; an empty list leaves the grid with no
                    // items.
                    if (courseTask.getResourceList().size() > 0) {
                        remoteFilesAdapter.setNewData(courseTask.getResourceList());
                    }
                    TextView tvState = findViewById(R.id.tv_sub_state);
                    TextView tvScoure = findViewById(R.id.tv_grade);
                    EditText edAnswer = findViewById(R.id.ed_content);
                    edAnswer.setText(courseTask.getAnswer());
                    // 提交状态(1:未提交,2:已提交,3:已批改)
                    switch (courseTask.getUclasswstatus()) {
                        case 1:
                            tvState.setText("提交状态：待提交");
                            state = 1;
                            break;
                        case 2:
                            tvState.setText("提交状态：待批阅");
                            state = 2;
                            break;
                        case 3:
                            tvState.setText("提交状态：已批阅");
                            tvScoure.setText(courseTask.getScore() + "");
                            tvScoure.setVisibility(View.VISIBLE);
                            addFileLayout.setVisibility(View.GONE);
                            state = 3;
                            edAnswer.setEnabled(false);
                            submitButton.setVisibility(View.GONE);
                            break;
                    }
                    // Server attachments become entries with only an id and a name and are
                    // appended to fileList; a null list leaves fileList as it is.
                    List<CourseTask.UserResourceListBean> userResourceList = courseTask.getUserResourceList();
                    if (userResourceList != null) {
                        for (CourseTask.UserResourceListBean bean : userResourceList) {
                            HomeWorkFile homeWorkFile = new HomeWorkFile();
                            homeWorkFile.setId(bean.getId());
                            homeWorkFile.setName(bean.getName());
                            fileList.add(homeWorkFile);
                        }
                        homeWorkAdapter.notifyDataSetChanged();
                    }
                } else ToastUtils.showError("获取数据失败");
            }
        });
    }


    private void initRemoteFilesListener() {
        remoteFilesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid items are file ids, and tapping one opens the full-size image viewer for
                // that id.
                Integer fileId = (Integer) adapter.getData().get(position);
                ShowBigImageActivity.start(CourseTaskDetailActivity.this, fileId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_file:
                // A graded task opens no picker dialog.
                if (state == 3) {
                    return;
                }
                {
                    Dialog dialog = new Dialog(this);
                    View view = View.inflate(this, R.layout.dialog_photo_file_upload, null);
                    TextView tvPhoto = (TextView) view.findViewById(R.id.tv_add_photo);
                    TextView tvFile = (TextView) view.findViewById(R.id.tv_add_file);
                    dialog.setContentView(view);
                    // Each choice launches its picker and then dismisses the dialog.
                    tvPhoto.setOnClickListener(v1 -> takePhoto(dialog, v1));
                    tvFile.setOnClickListener(v1 -> chooseFile(dialog, v1));
                    // The window background is made transparent so that only the inflated layout's
                    // own background shows.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
                break;
            case R.id.submit:
                // Submit is not blocked by state here; it is only out of reach once status 3 hides
                // the button.
                EditText editText = findViewById(R.id.ed_content);
                String msg = editText.getText().toString();
                CourseTaskApi courseTaskApi = ApiUtils.createService(CourseTaskApi.class);
                HomeWorkSubmitBean bean = new HomeWorkSubmitBean();
                bean.setAnswer(msg);
                bean.setCourseId(courseTask.getCourseId());
                bean.setClassworkId("" + courseTask.getId());
                bean.setUserId(userInfo.getId());
                List<Integer> resourceIds = new ArrayList<>();
                // Every entry in fileList already has an id, because server entries are built with
                // one and uploaded entries are added only after the reply sets theirs.
                for (HomeWorkFile file : fileList) {
                    resourceIds.add(file.getId());
                }
                bean.setListResourceId(resourceIds);
                Call<ServerResponse<Integer>> call = courseTaskApi.submitHomeWork(bean);
                call.enqueue(new ResponseCallback<Integer>(this, "正在提交...") {
                    @Override
                    public void onResult(boolean success, ServerResponse<Integer> serverResponse) {
                        // Only a successful reply closes the screen; on failure the answer and the
                        // attachments stay as they are.
                        if (success) {
                            ToastUtils.showSuccess("提交成功");
                            finish();
                        }
                    }
                });
                // Logs the ids sent, in list order; it runs right after enqueue, before any reply.
                for (HomeWorkFile file : fileList) {
                    LogUtil.e(file.getId() + "");
                }
                break;
        }
    }

    private void takePhoto(Dialog dialog, View view) {
        ImagePicker.pickImage(this, photoRequestCode);
        dialog.dismiss();
    }

    private void chooseFile(Dialog dialog, View view) {
        Intent intent = new Intent(this, FileChooserActivity.class);
        startActivityForResult(intent, fileRequestCode);
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as on cancel, is ignored; resultCode is not checked, so any result that
        // has data goes on to the upload.
        if (data == null) {
            return;
        }

        // Only the first picked image is uploaded; any others are ignored.
        if (photoRequestCode.intValue() == requestCode) {
            List<BaseMedia> medias = ImagePicker.getPickedMedias(data);
            if (medias == null || medias.size() < 1) {
                return;
            }
            File file = new File(medias.get(0).getPath());
            uploadFile(file, this);
        } else if (fileRequestCode.intValue() == requestCode) {
            // The chooser returns its paths under "file_paths", and only the first path is
            // uploaded.
            String files[] = data.getStringArrayExtra("file_paths");
            if (files == null || files.length < 1) {
                return;
            }
            File file = new File(files[0]);
            uploadFile(file, this);
        }
    }


    /**
     * Uploads one file for this homework. The entry is added to fileList only after a successful
     * reply, and it takes the first id in the body, so that body must hold at least one id. A
     * failed upload leaves the list unchanged. The activity argument hosts the progress dialog.
     */
    private void uploadFile(File file, CourseTaskDetailActivity activity) {
        // The entry keeps the local File so that tapping its name later opens this copy instead of
        // downloading it.
        HomeWorkFile homeWorkFile = new HomeWorkFile();
        homeWorkFile.setName(file.getName());
        homeWorkFile.setFile(file);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the multipart field "myfiles" under its own name; the other parts are
        // sent as plain text.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("myfiles", file.getName(), fileRequestBody);
        RequestBody chargeId = RequestBody.create(MediaType.parse("text/plain"), "9");
        RequestBody bustype = RequestBody.create(MediaType.parse("text/plain"), "作业附件");
        final RequestBody width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(98));
        final RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), userInfo.getId());
        final RequestBody issync = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(false));

        // The field holds only the latest call; a new upload replaces the previous reference.
        uploadCall = fileApi.uploadFile(filePart, chargeId, bustype, width, userid, issync);
        uploadCall.enqueue(new ResponseCallback<List<Integer>>(activity, "正在上传文件...") {
            @Override
            public void onResult(final boolean success, ServerResponse<List<Integer>> serverResponse) {
                if (success) {
                    com.orhanobut.logger.Logger.d("updaload avatar..." + serverResponse.toString());
                    homeWorkFile.setId(serverResponse.getBody().get(0));
                    fileList.add(homeWorkFile);
                    homeWorkAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Assigned by uploadFile on each upload.
     */
    Call<ServerResponse<List<Integer>>> uploadCall;
    /**
     * The one list of the student's attachments: filled by loadTaskDetail and uploadFile, shrunk
     * by the delete handler and read by submit to build the resource ids.
     */
    List<HomeWorkFile> fileList = new ArrayList<>();

}
