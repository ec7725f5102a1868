/*
 * Shows one question-and-answer exam question and submits the student's answer. Launcher puts the
 * exam id, title and approval flag into the intent, and init checks them before
 * ViewInitializer.Initializer.init runs. loadQuestion fetches the questions, takes the first,
 * replaces its content with the exam title and shows it in a QuestionAndAnswerFragment. The
 * fragment reports answers through onAnswer, and submitSubjectClick sends the latest one through
 * commitAnswers. stateSaved and pendingQuestion together defer the fragment transaction from
 * onSaveInstanceState until the next onResume.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.QuestionAndAnswerFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.SubjectTypeFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ExamApi;
import com.telberel.server_api.domain.CommitExam;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;
import com.telberel.server_api.domain.UpdateExam;
import com.telberel.server_api.domain.UserInfo;
import com.orhanobut.logger.Logger;

import retrofit2.Call;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生问答界面
 */
public final class StudentQAActivity extends BaseActivity implements ViewInitializer, AnswerListener {
    /**
     * Static entry point that starts this screen with the extras init expects.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Set in onSaveInstanceState and cleared in onResume. Questions that arrive in between are kept
     * and shown on resume.
     */
    private boolean stateSaved;
    /**
     * Question that arrived while stateSaved was true; onResume shows it and clears this field.
     */
    private ExamQuestion pendingQuestion;
    private String examTitle;
    /**
     * Read from the is_approved extra; when it is true, setupView hides the submit button.
     */
    private boolean isApproved;

    /**
     * Latest answer reported by the fragment through onAnswer; it stays null until the student
     * answers.
     */
    private SubjectAnswer subjectAnswer;
    private Call<ServerResponse<List<ExamQuestion>>> questionsCall;
    private Call<ServerResponse<Void>> commitCall;
    /**
     * Created on the first getExamApi call by the function in ExamApiFactory.INSTANCE, then reused
     * for every later call.
     */
    private final Lazy examApi$delegate = LazyKt.lazy(ExamApiFactory.INSTANCE);
    /**
     * -1 means no valid exam_id was given, which makes init stop.
     */
    private int examId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qa);

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.ViewIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        init();
    }

    public void init() {
        // 获取页面参数
        examId = getIntent().getIntExtra("exam_id", -1);
        examTitle = getIntent().getStringExtra("exam_title");
        isApproved = getIntent().getBooleanExtra("is_approved", false);
        // A missing id or an empty title stops here, so ViewInitializer.Initializer.init is not
        // called.
        if (examId == -1 || TextUtils.isEmpty(examTitle)) {
            ToastUtils.infoById(R.string.data_incorrect);
            return;
        }

        ViewInitializer.Initializer.init(this);
    }

    @Override
    public void setupView() {
        // 已经审批的情况, 隐藏提交按钮
        if (isApproved) {
            Button btnSubmitSubject = findViewById(ResourceIds.ViewIds.btnSubmitSubject);
            btnSubmitSubject.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        loadQuestion();
    }

    private void loadQuestion() {
        UserInfo userInfo = SessionManager.getUserInfo();
        // Without user info from SessionManager, no request is made.
        if (userInfo != null) {
            questionsCall = getExamApi().queryExamQuestions(examId);
            if (questionsCall != null) {
                questionsCall.enqueue(new ResponseCallback<List<ExamQuestion>>() {
                    @Override
                    public void onResult(boolean success, ServerResponse<List<ExamQuestion>> response) {
                        if (success && response != null) {
                            List<ExamQuestion> examQuestions = response.getBody();

                            // 获取第一个
                            if (examQuestions != null && !examQuestions.isEmpty()) {
                                // Only the first question is shown and the rest of the list is
                                // ignored, so the exam is treated here as a single question.
                                ExamQuestion examQuestion = examQuestions.get(0);
                                // 替换为标题
                                examQuestion.setContent(examTitle);

                                showQuestion(examQuestion);
                            }
                        }
                    }
                });
            }
        }
    }

    private void showQuestion(ExamQuestion question) {
        // Deferring the transaction to onResume after the state is saved, and committing with
        // state loss otherwise, covers a response that arrives while the activity is stopping.
        if (!stateSaved) {
            SubjectTypeFragment qaFragment = QuestionAndAnswerFragment.newInstance(question)
                    .setEditable(isApproved);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, qaFragment)
                    .commitAllowingStateLoss();
        } else {
            // Only the most recent deferred question is kept; an earlier pending one is
            // overwritten.
            pendingQuestion = question;
        }
    }

    @Override
    public void onAnswer(SubjectAnswer subjectAnswer) {
        // Each call replaces the previous answer, so only the last one reported is submitted.
        this.subjectAnswer = subjectAnswer;
    }

    public final void submitSubjectClick(final View view) {
        if (subjectAnswer != null) {
            // 答案为空, 并且没有上传附件
            if (TextUtils.isEmpty(subjectAnswer.getAnswer())
                    && subjectAnswer.getResourceList().isEmpty()) {
                ToastUtils.info("请填写答案之后提交");
                return;
            }

            // The commit request takes a list, so the single answer is wrapped in a list of one.
            ArrayList<SubjectAnswer> answers = new ArrayList<>();
            answers.add(subjectAnswer);
            commitAnswers(answers);
        } else {
            ToastUtils.info("请填写答案之后提交");
        }
    }

    private void commitAnswers(ArrayList<SubjectAnswer> answerList) {
        // The request pairs the exam id with the answers; it is logged before it is sent.
        final CommitExam commitExam = new CommitExam();
        commitExam.setId(examId);
        commitExam.setExamAnswerList(answerList);
        Logger.d(commitExam.toString());
        commitCall = getExamApi().commitExam(commitExam);
        if (commitCall != null) {
            commitCall.enqueue(new ResponseCallback<Void>(this, "正在提交中...") {
                @Override
                public void onResult(boolean success, ServerResponse<Void> response) {
                    // On failure nothing here runs, so the screen stays open and the student can
                    // submit again.
                    if (success) {
                        ToastUtils.showSuccess("提交成功");
                        // 发送更新事件并结束
                        EventBus.getDefault().post(new UpdateExam());
                        ActivityStack.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before showQuestion runs is what lets the pending question be
        // committed now instead of being stored again.
        this.stateSaved = false;
        if (pendingQuestion != null) {
            ExamQuestion question = pendingQuestion;
            // pendingQuestion is cleared before showQuestion, which sets it again only if the
            // state was saved in the meantime.
            pendingQuestion = null;
            showQuestion(question);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super, so every transaction from here until onResume is deferred.
        this.stateSaved = true;
    }

    private ExamApi getExamApi() {
        // The Lazy field is untyped, hence the cast; the first call runs
        // ExamApiFactory.createExamApi.
        return (ExamApi) examApi$delegate.getValue();
    }

    /**
     * 客户端启动类
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The extras use the same keys init reads; examId must not be -1 and examTitle must be
         * non-empty, otherwise the screen only shows a data-error toast.
         */
        public final void start(Context context, int examId, String examTitle, boolean isApprove) {
            Intent intent = new Intent(context, StudentQAActivity.class);
            // 试卷id
            intent.putExtra("exam_id", examId);
            // 试卷标题
            intent.putExtra("exam_title", examTitle);
            // 是否已经审批
            intent.putExtra("is_approved", isApprove);
            context.startActivity(intent);
        }
    }
}
