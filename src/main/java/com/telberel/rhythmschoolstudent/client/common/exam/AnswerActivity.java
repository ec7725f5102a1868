/*
 * Runs one exam: onCreate reads exam_id and test_name from the intent, and init clears stored
 * answers on a fresh start, downloads the questions into the list the ViewPager adapter shows and
 * links the tabs to the pager. Question fragments report answers through onAnswer, which stores
 * them in AnswerRepository. The submit menu item asks for confirmation, then submitExam sends
 * every stored answer in a CommitExam. A successful submit posts UpdateExam on the EventBus and
 * finishes the activity, and onDestroy cancels both Retrofit calls.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.ExamQuestionPagerAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.db.entity.Answer;
import com.telberel.rhythmschoolstudent.cache.AnswerRepository;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ExamApi;
import com.telberel.server_api.domain.CommitAnswer;
import com.telberel.server_api.domain.CommitExam;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;
import com.telberel.server_api.domain.UpdateExam;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 解答试卷的界面
 */

public class AnswerActivity extends BaseActivity implements AnswerListener {
    private static final ExamApi examService = ApiUtils.createService(ExamApi.class);
    private retrofit2.Call<ServerResponse<List<ExamQuestion>>> questionsCall;
    private retrofit2.Call<ServerResponse<Void>> submitCall;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab_answer)
    TabLayout tabAnswer;
    @BindView(R.id.vp_answer)
    ViewPager vpAnswer;

    private List<ExamQuestion> questions = new ArrayList<>();
    private ExamQuestionPagerAdapter answerAdapter;
    /**
     * Holds -1 when the intent has no exam_id.
     */
    private int examId;
    private String testName;
    /**
     * True when the activity is recreated from saved state, which keeps the stored answers of the
     * running exam.
     */
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        setSupportActionBar(toolbar);
        examId = getIntent().getIntExtra("exam_id", -1);
        testName = getIntent().getStringExtra("test_name");
        restored = savedInstanceState != null;
        // A missing id only shows a warning; init still runs and the questions are requested with
        // -1.
        if (examId == -1) {
            ToastUtils.warningById(R.string.data_incorrect);
        }
        init();
    }

    /**
     * Clears all saved answers before loading, unless the activity is being recreated during the
     * exam. buildAnswers sends every answer in the repository,
     * so answers left from an earlier exam would go out with this one.
     */
    private void init() {
        getSupportActionBar().setTitle(testName);
        //清空所有保存的答案
        if (!restored) {
            AnswerRepository.deleteAllAnswers();
        }
        // The request is enqueued before the adapter exists. Retrofit delivers the callback later
        // on the main thread, after init has set the adapter, and the null check in the callback
        // covers the case where it has not.
        loadQuestions();
        answerAdapter = new ExamQuestionPagerAdapter(getSupportFragmentManager(), questions);
        vpAnswer.setAdapter(answerAdapter);
        tabAnswer.setupWithViewPager(vpAnswer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.answer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exam_submit:
                confirmSubmit();
                break;
            default:
                break;
        }
        // The submit item still falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void loadQuestions() {
        questionsCall = examService.queryExamQuestions(examId);
        questionsCall.enqueue(new ResponseCallback<List<ExamQuestion>>(this,"正在下载试题...") {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<ExamQuestion>> response) {
                if (isSuccess) {
                    // The body is appended to the same list handed to the adapter in init, then
                    // notifyDataSetChanged refreshes the pages and tabs.
                    AnswerActivity.this.questions.addAll(response.getBody());
                    if (answerAdapter != null) {
                        answerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void confirmSubmit() {
        DialogUtils.showConfirmDialog(this, "提示", "是否提交试卷,并结束考试？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //发送提交请求
                submitExam();
            }
        });
    }

    private void submitExam() {
        // Answers are not deleted after sending. When the request fails they stay in the
        // repository, and a later submit sends them again.
        CommitExam commitExam = new CommitExam();
        commitExam.setId(examId);
        commitExam.setExamAnswerList(buildAnswers());
        Logger.d(commitExam.toString());
        submitCall = examService.commitExam(commitExam);
        submitCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<Void> response) {
                if (isSuccess) {
                    ToastUtils.showSuccess("提交成功");
                    //更新试卷状态
                    EventBus.getDefault().post(new UpdateExam());
                    //考试提交成功,销毁页面
                    AnswerActivity.this.finish();
                }
            }
        });
    }

    /**
     * Keeps each answer the question fragments report, as the reading questions keep theirs, so
     * buildAnswers sends it. A question not answered yet reports a null answer, which is not kept.
     */
    @Override
    public void onAnswer(SubjectAnswer subjectAnswer) {
        if (subjectAnswer.getAnswer() != null) {
            Answer answer = new Answer();
            answer.setQuestionId(subjectAnswer.getExamQuestionId());
            answer.setAnswer(subjectAnswer.getAnswer());
            AnswerRepository.saveAnswer(answer);
        }
    }

    private List<CommitAnswer> buildAnswers() {
        List<CommitAnswer> commitAnswers = new ArrayList<>();
        List<Answer> answers = AnswerRepository.getAllAnswers();
        // A null or empty repository gives an empty answer list, and the exam is still committed
        // with it.
        if (answers != null && answers.size() > 0) {
            for (Answer answer : answers) {
                CommitAnswer commitAnswer = new CommitAnswer();
                commitAnswer.setExamQuestionId(answer.getQuestionId());
                // Only ASCII letters, digits and characters from U+4E00 to U+9FA5 are kept.
                // Spaces, punctuation and line breaks are dropped, so "A, C" is sent as "AC" and
                // "12.5" as "125". Both save paths shown store non-null text, so getAnswer() is
                // not null for their entries.
                commitAnswer.setAnswer(answer.getAnswer().replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", ""));
                commitAnswers.add(commitAnswer);
            }
        }
        return commitAnswers;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from reaching the success
        // branches, which touch the adapter or call finish.
        if (questionsCall != null) {
            questionsCall.cancel();
        }
        if (submitCall != null) {
            submitCall.cancel();
        }
        super.onDestroy();
    }
}
