/*
 * Shows one open-answer exam question where the student types text and attaches camera photos.
 * init copies any saved answer into a SubjectAnswer tagged with the question id and fills the
 * views, then attaches edit or preview-only listeners depending on isEditable(). A photo passes
 * through a permission check, the camera (request 1000), onActivityResult, compression on an io
 * thread and an upload. The upload's returned id joins both the grid and subjectAnswer's resource
 * list. notifyAnswerChanged reports each change to the host activity, and onDestroy cancels the
 * upload and clears pending subscriptions.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ShowBigImageActivity;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectImgAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.client.home.course.task.FilesAdapter;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.PathUtils;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.CameraUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.FileApi;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;
import com.yanzhenjie.permission.AndPermission;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;

import java.io.File;

import top.zibin.luban.Luban;
import java.util.List;

/**
 * 问答题
 */
public class QuestionAndAnswerFragment extends SubjectTypeFragment {
    @BindView(R.id.tv_subject_type) TextView tvSubjectType;
    @BindView(R.id.tv_subject_score) TextView tvSubjectScore;
    @BindView(R.id.tv_subject_content) TextView tvSubjectContent;
    @BindView(R.id.rv_subject_imgs) RecyclerView rvSubjectImages;
    @BindView(R.id.et_question_and_answer) EditText etQuestionAndAnswer;
    @BindView(R.id.rv_subject_answer_pic) RecyclerView rvSubjectAnswerPic;

    private ExamQuestion examQuestion;
    private final SubjectImgAdapter imageAdapter = new SubjectImgAdapter();
    /**
     * The answer reported upward; typing, uploads and deletes all change this same object.
     */
    private SubjectAnswer subjectAnswer = new SubjectAnswer();
    /**
     * Answer photos; new ones are inserted at index 0, so in edit mode the add tile stays last.
     */
    private FilesAdapter answerImageAdapter = new FilesAdapter();

    private final FileApi fileApi = ApiUtils.createService(FileApi.class);
    /**
     * Holds the permission request and compression subscriptions so onDestroy can drop them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Latest upload started; only this one is cancelled in onDestroy.
     */
    private Call<ServerResponse<List<Integer>>> uploadCall;

    /**
     * When granted, the camera opens with request code 1000, which onActivityResult matches. When
     * denied, nothing happens; the next tap asks again.
     */
    private Consumer permissionCallback = new Consumer<PermissionUtils.PermissionResult>() {
        @SuppressLint("CheckResult")
        @Override
        public void accept(PermissionUtils.PermissionResult permissionResult) throws Exception {
            if (permissionResult.isGranted()) {
                CameraUtils.startCamera(QuestionAndAnswerFragment.this, 1000);
            }
        }
    };

    public static QuestionAndAnswerFragment newInstance(ExamQuestion examQuestion) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("exam_entity", examQuestion);
        QuestionAndAnswerFragment fragment = new QuestionAndAnswerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_and_answer, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }


    private void init() {

        examQuestion = (ExamQuestion) getArguments().getSerializable("exam_entity");
        // Without a question the fragment warns and returns before any view or listener is set up.
        if (examQuestion == null) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }

        this.subjectAnswer.setExamQuestionId(examQuestion.getId());

        // This local shadows the field: it is the saved answer that came with the question, while
        // this.subjectAnswer is the one being built.
        SubjectAnswer subjectAnswer = examQuestion.getSubjectAnswer();
        if (subjectAnswer != null) {
            examQuestion.setStudentAnswer(subjectAnswer.getAnswer());
        }

        // Saved resource ids are taken over only when a non-empty text answer also exists.
        if (!TextUtils.isEmpty(examQuestion.getStudentAnswer())) {
            this.subjectAnswer.setAnswer(examQuestion.getStudentAnswer());
            if (subjectAnswer != null) {
                this.subjectAnswer.setResourceList(subjectAnswer.getResourceList());
            }
        }
        setupView();

        bindData();
        // isEditable() false means the student may answer; listeners come after bindData, so
        // setting the saved text does not fire the TextWatcher.
        if (!isEditable()) {
            setEditListeners();

        } else {
            setPreviewListener();
        }
    }

    private void setupView() {

        rvSubjectImages.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSubjectImages.setAdapter(imageAdapter);


        // Answer photos are also four per row; only the question images get bindImageClick.
        rvSubjectAnswerPic.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSubjectAnswerPic.setAdapter(answerImageAdapter);
        bindImageClick(imageAdapter);

    }

    private void bindData() {
        tvSubjectType.setText(getTypeLabel(examQuestion.getType()));
        tvSubjectScore.setText(String.format("分值：%s 分", ScoreFormatter.formatScore(examQuestion.getScore())));
        tvSubjectContent.setText(examQuestion.getContent());
        imageAdapter.setNewData(examQuestion.getResourceList());

        // When isEditable() is true the text field is locked and delete buttons are hidden;
        // otherwise delete buttons show and an add tile is put in. setDeleteVisible is called on
        // the class, not on answerImageAdapter.
        if (isEditable()) {
            etQuestionAndAnswer.setEnabled(false);
            FilesAdapter.setDeleteVisible(false);
        } else {
            FilesAdapter.setDeleteVisible(true);
            addAddButton();

        }
        if (!TextUtils.isEmpty(examQuestion.getStudentAnswer())) {
            etQuestionAndAnswer.setText(examQuestion.getStudentAnswer());
        } else {
            // With no saved text the hint is emptied.
            etQuestionAndAnswer.setHint("");
        }
        // In show-answer mode the correct answer replaces the text set above; an empty correct
        // answer leaves the field blank with no hint.
        if (isShowAnswer()) { //如果是显示答案则将内容全部显示出来
            String correctAnswer = examQuestion.getCorrectAnswer();
            if (TextUtils.isEmpty(correctAnswer)) {
                etQuestionAndAnswer.setHint("");
                etQuestionAndAnswer.setText(correctAnswer);
            } else {
                etQuestionAndAnswer.setText(correctAnswer);
            }
        }

        if (examQuestion.getAnswerResourceList() != null && !examQuestion.getAnswerResourceList().isEmpty()) {
            FilesAdapter.FileItem fileItem;
            for (Integer id : examQuestion.getAnswerResourceList()) {
                fileItem = new FilesAdapter.FileItem();
                fileItem.setRemoteId(id);
                // Items are inserted only while the grid holds fewer than count+1 entries. In edit
                // mode with ids [7, 9] and the add tile: size 1 adds 7, size 2 adds 9, giving [9,
                // 7, add]; a later pass starts at size 3 and adds nothing.
                if (answerImageAdapter.getData().size() - 1 < examQuestion.getAnswerResourceList().size()) {
                    answerImageAdapter.addData(0, fileItem);
                }
                // A second pass (the view made again) finds its ids there already.
                if (!subjectAnswer.getResourceList().contains(id)) {
                    subjectAnswer.getResourceList().add(id);
                }
            }
        }
        // Reports the restored state once, before any edit.
        notifyAnswerChanged();

    }

    private void addAddButton() {
        // 无数据时添加图片
        if (answerImageAdapter.getData().size() < 1) {
            // Only an empty grid gets the tile, so running bindData again does not add a second
            // one.
            FilesAdapter.FileItem fileItem = new FilesAdapter.FileItem();
            fileItem.setImageResId(R.mipmap.ic_add_img);
            answerImageAdapter.addData(fileItem);

        }
    }

    private void setPreviewListener() {
        answerImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesAdapter.FileItem item = (FilesAdapter.FileItem) adapter.getData().get(position);
                // 预览图
                if (item.getRemoteId() != -1 && subjectAnswer.getResourceList().size() > position) {
                    // Only items with a server id open the viewer, and only when the position lies
                    // within the resource list.
                    ShowBigImageActivity.start(getActivity(), item.getRemoteId());
                }
            }
        });

    }

    private void setEditListeners() {
        answerImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesAdapter.FileItem item = (FilesAdapter.FileItem) adapter.getData().get(position);
                // The add tile is the item with no local path and remote id -1. Tapping it opens
                // the camera at once if permission is held; otherwise it asks, and
                // permissionCallback opens the camera.
                if (TextUtils.isEmpty(item.getImagePath()) && item.getRemoteId() == -1) {
                    // 添加图片的时候才开始检测权限

                    if (AndPermission.hasPermission(getActivity(), PermissionConstants.CAMERA)) {
                        CameraUtils.startCamera(QuestionAndAnswerFragment.this, 1000);
                    } else {
                        PermissionUtils.PermissionRequest request = new PermissionUtils.PermissionRequest();
                        request.setPermissions(PermissionConstants.CAMERA);
                        request.setMessage("请允许我们访问拍照权限，以方便您进行拍问答");
                        disposables.add(PermissionUtils.requestPermissionsRx(getActivity(), request)
                                .subscribe(permissionCallback));
                    }


                } else {
                    // Any other photo opens in the viewer by its server id, under the same
                    // position bound as in preview mode.
                    if (subjectAnswer.getResourceList().size() > position) {
                        ShowBigImageActivity.start(getActivity(), item.getRemoteId());
                    }
                }

            }
        });

        answerImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a photo item reacts; the item and its position go to
                // the confirm dialog.
                if (view.getId() == R.id.iv_del_img) {
                    FilesAdapter.FileItem item = (FilesAdapter.FileItem) adapter.getData().get(position);
                    confirmDelete(item, position);

                }
            }
        });

        etQuestionAndAnswer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites the answer text and reports it; clearing the field reports
                // an empty string.
                subjectAnswer.setAnswer(s.toString());
                notifyAnswerChanged();
            }
        });
    }

    private void notifyAnswerChanged() {
        // Only a host activity that implements AnswerListener is told; otherwise changes stay in
        // subjectAnswer.
        if (getActivity() != null && getActivity() instanceof AnswerListener) {
            ((AnswerListener) getActivity()).onAnswer(subjectAnswer);
        }
    }

    private void confirmDelete(final FilesAdapter.FileItem item, final int position) {
        DialogUtils.showConfirmDialog(getActivity(), "提示", "确定删除当前图片？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An item with neither a path nor a server id, as the add tile is recognised at
                // 466, is left in place.
                if (!TextUtils.isEmpty(item.getImagePath()) || item.getRemoteId() != -1) {
                    answerImageAdapter.getData().remove(item);
                    answerImageAdapter.notifyDataSetChanged();
                    // 图片按倒序排列，资源按 id 移除
                    subjectAnswer.getResourceList().remove(item.getRemoteId());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored. Only request 1000 leads to an upload, and the path comes
        // from CameraUtils, not from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // 通过摄像头拍照
                    uploadFile(CameraUtils.takeCameraPhotoFile().getPath());
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadFile(final String imagePath) {

        // The dialog is handed on to uploadToServer and dismissed there once the upload ends.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("提示");
        progressDialog.setMessage(PathUtils.getName(imagePath) + "正在上传...");
        progressDialog.show();

        // Compression runs on an io thread and the result is handled on the main thread. When map
        // returns null for an empty path or a missing file, RxJava 2 signals an error, so those
        // cases reach the error consumer.
        Disposable d = Flowable.just(imagePath)
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String imagePath) throws Exception {

                        if (TextUtils.isEmpty(imagePath)) {
                            return null;
                        }

                        File file = new File(imagePath);

                        if (file.exists()) {

                            // Compresses the photo with Luban; the returned file is what gets
                            // uploaded.
                            return Luban.with(getActivity()).load(imagePath).get(imagePath);

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {

                        if (file != null) {
                            uploadToServer(file, progressDialog);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.warning("压缩文件失败");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A missing photo or one that can't be read ends here.
                        progressDialog.dismiss();
                        ToastUtils.warning("压缩文件失败");
                    }
                });

        // Added so a compression still running at destroy is disposed.
        disposables.add(d);
    }

    private void uploadToServer(final File compressFile, final ProgressDialog progressDialog) {

        RequestBody requestBody = RequestBody.create(MediaType.parse(PathUtils.getExtension(compressFile.getPath())), compressFile);

        // The file is sent as a multipart part under the form field "myfiles" with the compressed
        // file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("myfiles", compressFile.getName(), requestBody);

        // Kept in the field so onDestroy can cancel it.
        uploadCall = fileApi.upload(body);

        uploadCall.enqueue(new ResponseCallback<List<Integer>>() {
            @Override
            public void onResult(boolean successed, ServerResponse<List<Integer>> serverResponse) {
                // On success, the first id in the response body is the new photo's server id. It
                // goes into the grid at index 0 and into the resource list, then the answer is
                // reported.
                if (successed) {
                    if (answerImageAdapter != null) {
                        FilesAdapter.FileItem fileItem = new FilesAdapter.FileItem();
                        fileItem.setImagePath(compressFile.getPath());
                        fileItem.setRemoteId(serverResponse.getBody().get(0));
                        answerImageAdapter.addData(0, fileItem);
                    }
                    subjectAnswer.getResourceList().add(serverResponse.getBody().get(0));
                    notifyAnswerChanged();

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showSuccess(PathUtils.getName(compressFile.getPath() + "上传成功"));
                } else if (progressDialog != null) {
                    // A failed response only closes the dialog; nothing is added.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<List<Integer>>> call, Throwable t) {
                super.onFailure(call, t);
                // A call cancelled at destroy has no screen left to update.
                if (!call.isCanceled() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancelling the call makes onFailure see isCanceled() and leave the dialog alone; clear()
     * disposes pending subscriptions and keeps the container usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        if (disposables != null) {
            disposables.clear();
        }
    }
}
