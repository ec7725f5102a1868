/*
 * Shows the files shared for one relation id and type, fetched as a page from the resource
 * service, and lets the user download a file or open one already stored on the device. onCreate
 * reads the ids from the intent and only then runs init. init builds the list, starts the list
 * request, wires the clicks and asks for storage permission. Downloads need that permission, and a
 * refused or missing grant leads to the same settings dialog. The list and download calls are kept
 * in fields so onDestroy can cancel them.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.FileManager;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ResourceApi;
import com.telberel.server_api.domain.FileInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.SettingService;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SharedResourceActivity extends BaseActivity {

    /**
     * One service instance is created once for the class and used by both the list request and the
     * download request.
     */
    private static final ResourceApi fileService = ApiUtils.createService(ResourceApi.class);
    @BindView(R.id.rv_resource_list)
    RecyclerView rvResourceList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * relId and teacherId default to -1 when the intent lacks them; relType is read the same way
     * and passed on as read, -1 included.
     */
    private int relId;
    private int relType;
    private int teacherId;

    /**
     * Held so onDestroy can cancel pending requests; each new download replaces the value in
     * downloadCall.
     */
    private Call<ServerResponse<PageResult<FileInfo>>> listCall;
    private Call<ResponseBody> downloadCall;

    private SharedResourceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_resource);
        setSupportActionBar(toolbar);
        relId = getIntent().getIntExtra("rel_id", -1);
        relType = getIntent().getIntExtra("rel_type", -1);
        teacherId = getIntent().getIntExtra("teacher_id", -1);

        // Without a relation id or a teacher id the screen shows a warning and stops here, so no
        // list, listeners or permission request are set up.
        if (relId == -1 || teacherId == -1) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }

        init();
    }

    private void init() {
        // setupList must run before setupListeners and before the list result is applied, because
        // both use the adapter it creates.
        setupList();
        loadResources();
        setupListeners();

        // Storage permission is requested up front, and its result arrives in the methods tagged
        // with request code 1003.
        requestStoragePermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated only for the teacher who owns the resources. The session user id is
        // compared as a string, so teacherId 42 becomes "42" before the comparison.
        if (ObjectUtils.equals(SessionManager.getUserInfo().getId(), teacherId + "")) {
            getMenuInflater().inflate(R.menu.resource_shared, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 请求存储空间权限
     */
    private void requestStoragePermission() {
        // callback(this) lets AndPermission find the @PermissionYes and @PermissionNo methods on
        // this activity, and code 1003 ties them to this request; showPermissionDialog reuses the
        // same code.
        AndPermission.with(this)
                .callback(this)
                .permission(Permission.STORAGE)
                .requestCode(1003)
                .start();
    }

    /**
     * Called when the request is reported granted. The grant is checked again, and if storage is
     * still missing the user gets the same dialog as on refusal.
     */
    @PermissionYes(1003)
    public void fileStorePermissionYes(List<String> data) {
        // 申请权限成功
        if (!AndPermission.hasPermission(this, data)) {
            //提示用户授予权限
            showPermissionDialog();
        }
    }

    /**
     * A refusal of request 1003 always leads to the settings dialog.
     */
    @PermissionNo(1003)
    public void fileStorePermissionNo(List<String> data) {
        //提示用户授予权限
        showPermissionDialog();
    }

    /**
     * 展示文件列表
     */
    private void setupList() {
        rvResourceList.setLayoutManager(new LinearLayoutManager(this));
        rvResourceList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(SharedResourceActivity.this)
                .marginResId(R.dimen.default_divider_height)
                .colorResId(R.color.color_divider)
                .build());
        adapter = new SharedResourceAdapter();
        rvResourceList.setAdapter(adapter);
        // The empty layout shows while the adapter holds no items, that is before the list is
        // applied or when the server returns none.
        adapter.setEmptyView(R.layout.empty_layout, rvResourceList);
    }

    private void setupListeners() {
        //设置事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_download_file reaches this switch, since it is the one child view the
                // adapter registers for clicks in convert.
                final FileInfo fileInfo = (FileInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    // A download starts only while storage permission is held; otherwise the
                    // settings dialog is shown and nothing is fetched.
                    case R.id.tv_download_file:
                        // 判断是否有权限
                        if (AndPermission.hasPermission(SharedResourceActivity.this, Permission.STORAGE)) {
                            // 下载文件
                            downloadFile(fileInfo);
                        } else {
                            //提示用户授予权限
                            showPermissionDialog();
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileInfo fileInfo = (FileInfo) adapter.getData().get(position);

                // The local copy is looked up by the file's URL, so a tap opens the file only
                // after it has been downloaded.
                if (FileManager.fileExists(fileInfo.getUrl())) {
                    FileManager.openFile(SharedResourceActivity.this, fileInfo);
                } else {
                    ToastUtils.info("文件还未下载，请下载");
                }

            }
        });
    }

    /**
     * 加载共享资源列表
     */
    private void loadResources() {
        // The list is requested with the session token plus the relation id and type taken from
        // the intent.
        listCall = fileService.listResources(SessionManager.getAccessToken(), relId, relType);
        listCall.enqueue(new ResponseCallback<PageResult<FileInfo>>() {
            @Override
            public void onResult(boolean success, ServerResponse<PageResult<FileInfo>> response) {
                // On failure the current rows are left as they are; on success the page's items
                // replace all rows.
                if (success) {
                    adapter.setNewData(response.getBody().getList());
                }

            }
        });
    }

    /**
     * 下载对应的文件
     */
    private void downloadFile(final FileInfo fileInfo) {
        // Nothing happens for a file already on the device; the adapter also disables its download
        // button in that case.
        if (!FileManager.fileExists(fileInfo.getUrl())) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在下载" + fileInfo.getUrl());
            progressDialog.show();
            // The file is fetched by its numeric id, sent as a string.
            downloadCall = fileService.downloadResource(String.valueOf(fileInfo.getId()));
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        FileManager.downloadFile(response.body(), fileInfo);
                        // Rebinding all rows makes convert check fileExists again, so the
                        // downloaded file's button turns disabled and a row tap can now open it.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showError(getString(R.string.file_download_failure));
                    }

                    // The progress dialog is dismissed only while the activity is not finishing,
                    // on the error path as well.
                    if (!isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ToastUtils.showError(getString(R.string.file_download_failure));
                    if (!isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending list and download requests are cancelled when the screen is destroyed.
        if (listCall != null) listCall.cancel();
        if (downloadCall != null) downloadCall.cancel();
        super.onDestroy();

    }


    /**
     * 提示用户权限不足
     */
    private void showPermissionDialog() {
        //提示用户授予权限
        final SettingService settingService = AndPermission.defineSettingDialog(this, 1003);
        // The SettingService bound to request code 1003 does the work behind the buttons: execute
        // sends the user to the permission settings, and cancel gives up the request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("申请权限失败");
        builder.setMessage("没有存储权限，可能将导致文件无法下载成功");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.cancel();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.execute();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.show();

        // Button colours are set after show(), since AlertDialog creates its buttons only when
        // shown and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.warring_red));
    }

}
