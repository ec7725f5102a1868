/*
 * Lists uploaded answer files with download, open and delete actions, backed by
 * QuestionAndAnswersAdapter. In onActivityCreated the fragment first asks for storage permission,
 * then wires the list and its listeners. A download-button tap checks permission and then
 * downloads. A row tap opens the local copy or downloads it. A long press asks to delete, but only
 * for the current user's own uploads. Downloads and deletes go through a shared ResourceApi
 * service, and their latest calls are kept in fields so onDestroy can cancel them.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import okhttp3.ResponseBody;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.FileManager;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ResourceApi;
import com.telberel.server_api.domain.FileInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfAnswersFragment extends BaseFragment {

    @BindView(R.id.rv_question_answers_list)
    RecyclerView rvQuestionAnswersList;

    /**
     * Static, so a single Retrofit service instance serves every instance of this fragment.
     */
    private static final ResourceApi answerApi = ApiUtils.createService(ResourceApi.class);
    private QuestionAndAnswersAdapter adapter;

    /**
     * Holds only the most recent download call, which is the one onDestroy cancels.
     */
    private Call<ResponseBody> downloadCall;
    private Call<ServerResponse<Void>> deleteCall;

    public static SelfAnswersFragment newInstance() {
        Bundle args = new Bundle();
        SelfAnswersFragment fragment = new SelfAnswersFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Gives setFileList a target even before the view exists.
     */
    public SelfAnswersFragment() {
        adapter = new QuestionAndAnswersAdapter();
    }

    /**
     * Replaces the whole list shown. Calls made after setupRecyclerView reach the adapter attached
     * to the RecyclerView.
     */
    public void setFileList(List<FileInfo> fileList) {
        if (adapter != null) {
            adapter.setNewData(fileList);
        }
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_answers, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Permission is requested before the list is set up, and its result arrives later through
        // the annotated callbacks below.
        requestStoragePermission();
        setupRecyclerView();
    }


    private void setupRecyclerView() {
        // A new adapter replaces the one created in the constructor, and this one is what the
        // RecyclerView and all listeners use.
        adapter = new QuestionAndAnswersAdapter();
        rvQuestionAnswersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvQuestionAnswersList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_default_divider)
                .sizeResId(R.dimen.default_divider_height)
                .build());
        rvQuestionAnswersList.setAdapter(adapter);
        // The empty layout is shown in place of the rows while the data list is empty.
        adapter.setEmptyView(R.layout.empty_layout, rvQuestionAnswersList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<FileInfo> fileInfos = adapter.getData();
                // Guards against a position that no longer falls inside the data.
                if (position < fileInfos.size()) {
                    FileInfo fileInfo = fileInfos.get(position);
                    // Without storage permission the download is skipped and a dialog using the
                    // same request code, 10002, is shown.
                    if (AndPermission.hasPermission(getActivity(), Permission.STORAGE)) {
                        downloadFile(fileInfo);
                    } else {
                        DialogUtils.showPermissionDialog(getActivity(),
                                "没有存储权限，可能将导致文件无法下载成功",
                                10002);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<FileInfo> fileInfos = adapter.getData();
                FileInfo fileInfo = fileInfos.get(position);
                // Unlike the button tap, this path downloads without checking storage permission.
                if (FileManager.fileExists(fileInfo.getUrl())) {
                    FileManager.openFile(getActivity(), fileInfo);
                } else {
                    downloadFile(fileInfo);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<FileInfo> fileInfos = adapter.getData();
                final FileInfo fileInfo = fileInfos.get(position);
                // Deletion is offered only when the session user's id equals the file's
                // createUser. For example, a user with id 7 can delete a file whose createUser is
                // 7, and anyone else gets a warning.
                if (SessionManager.getUserInfo().getId().equals(fileInfo.getCreateUser())) {
                    confirmDelete(fileInfo);
                } else {
                    ToastUtils.warning("只能删除自己上传的图片");
                }
                // The long press is consumed, so the row's click does not follow it.
                return true;
            }
        });
    }

    /**
     * The delete request is sent only from the dialog's confirm click.
     */
    private void confirmDelete(final FileInfo fileInfo) {
        DialogUtils.showConfirmDialog(getActivity(), "删除文件", "是否删除 < " + fileInfo.getUrl() + " > ?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAnswer(fileInfo);
                    }
                });
    }

    private void deleteAnswer(final FileInfo fileInfo) {
        Map<String, String> createParams = new HashMap<>();
        // The server identifies the resource solely by the id entry.
        createParams.put("id", fileInfo.getId());
        deleteCall = answerApi.deleteResource(createParams);
        // ResponseCallback gets the activity and a progress message and reports the outcome
        // through onResult's success flag.
        deleteCall.enqueue(new ResponseCallback<Void>(getActivity(), "正在删除...") {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                if (success) {
                    ToastUtils.showSuccess("删除文件成功");
                    if (adapter != null) {
                        // The local copy is removed together with the row, so the file does not
                        // stay behind on the device.
                        FileManager.deleteFile(fileInfo.getUrl());
                        // List.remove matches by equals. The instance came from this same list, so
                        // it is found even if FileInfo does not override equals.
                        adapter.getData().remove(fileInfo);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showError("删除文件失败");
                }
            }
        });
    }


    private void downloadFile(final FileInfo fileInfo) {
        // Returns at once when a local copy already exists, so repeated taps on a downloaded row
        // start no request.
        if (!FileManager.fileExists(fileInfo.getUrl())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("正在下载" + fileInfo.getUrl());
            progressDialog.show();
            downloadCall = answerApi.downloadResource(fileInfo.getId());
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        FileManager.downloadFile(response.body(), fileInfo);
                        // Rebinding makes the adapter see the new local file and disable that
                        // row's download button.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showError(getString(R.string.file_download_failure));
                    }
                    // Dismissing a dialog whose activity is finishing is skipped.
                    if (!getActivity().isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A call cancelled in onDestroy has no screen left to tell.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Reached only for failures that are not cancellations, such as network
                    // errors.
                    ToastUtils.showError(getString(R.string.file_download_failure));
                    if (!getActivity().isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void requestStoragePermission() {
        // callback(this) routes the result to this fragment's methods annotated with request code
        // 10002.
        AndPermission.with(this)
                .callback(this)
                .permission(Permission.STORAGE)
                .requestCode(10002)
                .start();
    }

    @PermissionYes(10002)
    public void fileStorePermissionYes(List<String> grantedPermissions) {
        // The granted list is checked again, and the explanation dialog shows if storage access is
        // still missing.
        if (!AndPermission.hasPermission(getActivity(), grantedPermissions)) {
            DialogUtils.showPermissionDialog(getActivity(),
                    "没有存储权限，可能将导致文件无法下载成功",
                    10002);
        }
    }

    @PermissionNo(10002)
    public void fileStorePermissionNo(List<String> deniedPermissions) {
        // Every denial leads to the same explanation dialog, under the same request code.
        DialogUtils.showPermissionDialog(getActivity(),
                "没有存储权限，可能将导致文件无法下载成功",
                10002);
    }

    @Override
    public void onDestroy() {
        // Pending calls are cancelled before teardown, because their callbacks use getActivity()
        // and getString(), which need an attached fragment; a cancelled call's failure returns at
        // once.
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        super.onDestroy();
    }
}
