/*
 * Shows a course's answer files on two tabs, all answers and the current user's own. onCreate
 * reads rel_id, rel_type and function from the intent. When rel_id is present, init builds the two
 * SelfAnswersFragment pages and posts loadAnswers, which splits the response by creator and hands
 * one list to each fragment. The pending request is kept in answersCall so onDestroy can cancel
 * it.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ResourceApi;
import com.telberel.server_api.domain.FileInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 课程问答: the answer files of a course (rel_id, rel_type) for one function, on two tabs: all of
 * them, and the ones the student uploaded.
 */
public class QuestionAndAnswersActivity extends BaseActivity {

    /**
     * One ResourceApi serves all instances; it is created when the class loads.
     */
    private static final ResourceApi resourceService = ApiUtils.createService(ResourceApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_question_answers)
    TabLayout tabQuestionAnswers;
    @BindView(R.id.vp_question_answers)
    ViewPager vpQuestionAnswers;

    /**
     * Each is -1 when its extra is missing, but only relId is checked.
     */
    private int relId, relType, function;

    /**
     * Both tabs use the same fragment class and differ only in the list each receives.
     */
    private SelfAnswersFragment allAnswersFragment;
    private SelfAnswersFragment selfAnswersFragment;

    private Call<ServerResponse<List<FileInfo>>> answersCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answers);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        relId = intent.getIntExtra("rel_id", -1);
        relType = intent.getIntExtra("rel_type", -1);
        function = intent.getIntExtra("function", -1);
        // Without rel_id the screen shows a warning and stays empty: no pages are built and no
        // request is sent.
        if (relId == -1) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        allAnswersFragment = SelfAnswersFragment.newInstance();
        selfAnswersFragment = SelfAnswersFragment.newInstance();
        vpQuestionAnswers.setAdapter(new QuestionsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{allAnswersFragment, selfAnswersFragment}));
        tabQuestionAnswers.setupWithViewPager(vpQuestionAnswers);
        // The pager adds the two fragments in its first layout, and each fragment sets up its list
        // only then; a post on the not yet attached pager runs after that layout, so the answers
        // reach lists that are ready.
        vpQuestionAnswers.post(new Runnable() {
            @Override
            public void run() {
                loadAnswers();
            }
        });
    }

    private void loadAnswers() {
        // The call is stored before it is enqueued, so onDestroy can reach it.
        answersCall = resourceService.selectResources(relId, relType, function);
        answersCall.enqueue(new ResponseCallback<List<FileInfo>>() {
            @Override
            public void onResult(boolean success, ServerResponse<List<FileInfo>> response) {
                // On failure or a null body nothing is set, and both tabs keep what they showed.
                if (success && response.getBody() != null) {
                    List<FileInfo> selfAnswers = new ArrayList<>();
                    // With no signed-in user, userId is null: the own tab gets an empty list while
                    // the all tab still gets every file.
                    String userId = SessionManager.getUserInfo() == null ? null : SessionManager.getUserInfo().getId();
                    for (FileInfo fileInfo : response.getBody()) {
                        // equals is called on the session id, so a file without a creator simply
                        // does not match. A user "12" with files by "12", "7" and "12" gets two
                        // own answers out of three.
                        if (userId != null && userId.equals(fileInfo.getCreateUser())) {
                            selfAnswers.add(fileInfo);
                        }
                    }
                    // The all tab gets the response list itself, and the own tab gets the new
                    // filtered list.
                    allAnswersFragment.setFileList(response.getBody());
                    selfAnswersFragment.setFileList(selfAnswers);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // answersCall stays null when rel_id was missing or the posted load never ran.
        if (answersCall != null) {
            answersCall.cancel();
        }
        super.onDestroy();
    }
}
