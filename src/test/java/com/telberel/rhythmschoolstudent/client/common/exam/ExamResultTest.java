/*
 * Checks the exam result views against scores the server computes itself. Before each test,
 * commitPaper logs in and commits exam 700 through the real ExamApi, with question 7001 answered
 * B, 7003 answered 错 and the others blank. host places each fragment in a bare AppCompatActivity,
 * and question re-reads the paper from the server, so the values shown come from the server's
 * marking, not from objects built in the test. The list and score tests read course 100's exams
 * from queryExams.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.SubmitStateFinalActivity;
import com.telberel.rhythmschoolstudent.client.common.SubmitStateFinalActivity.Companion.State;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.ExamResultFragment;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.ExamApi;
import com.telberel.server_api.domain.CommitAnswer;
import com.telberel.server_api.domain.CommitExam;
import com.telberel.server_api.domain.Exam;
import com.telberel.server_api.domain.ExamQuestion;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J51/J53: the result views show what the server scored from the stored answers. */
public class ExamResultTest extends AppTestBase {

    /**
     * Created per test instance through ApiUtils. Both commitPaper and question use it, so the
     * questions read back belong to the paper committed in setup.
     */
    private final ExamApi examApi = ApiUtils.createService(ExamApi.class);

    private static CommitAnswer answer(int questionId, String text) {
        CommitAnswer answer = new CommitAnswer();
        answer.setExamQuestionId(questionId);
        answer.setAnswer(text);
        return answer;
    }

    /** Exam 700 committed with the single choice right and the judgment wrong. */
    @Before
    public void commitPaper() throws Exception {
        login("2020001", "123456");
        CommitExam paper = new CommitExam();
        paper.setId(700);
        paper.setExamAnswerList(Arrays.asList(answer(7001, "B"), answer(7003, "错")));
        // A header code of 0 is taken as a successful commit. Asserting it here stops a test
        // before it reads results that depend on this paper.
        assertEquals(0, examApi.commitExam(paper).execute().body().getHeader().getCode());
    }

    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously into the activity's content frame, so its
        // views exist when host returns. A plain commit would only be queued.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleFor(10);
        return host;
    }

    /**
     * A linear search over paper 700's questions. An id not on the paper ends the test with an
     * AssertionError carrying that id, instead of returning null.
     */
    private ExamQuestion question(int id) throws Exception {
        for (ExamQuestion question : examApi.queryExamQuestions(700).execute().body().getBody()) {
            if (question.getId() == id) {
                return question;
            }
        }
        throw new AssertionError(id);
    }

    private static int stateIcon(View page) {
        // Compares icons by the resource id the drawable was created from, read through
        // Robolectric's shadow, rather than by bitmap contents.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_subject_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void subjectResultMarksEachQuestionAndShowsTheAnswerOnItsSecondTab() throws Exception {
        // 7001 was committed right and 7003 wrong, so the first tab must show the success icon for
        // 7001 and the error icon for 7003.
        for (int id : new int[]{7001, 7003}) {
            AppCompatActivity host = host(SubjectResultFragment.Companion.newInstance(question(id)));
            ViewPager tabs = host.findViewById(R.id.vp_subject);
            View asAnswered = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
            assertEquals(id == 7001 ? R.mipmap.ic_subject_success : R.mipmap.ic_subject_error, stateIcon(asAnswered));
        }
        AppCompatActivity host = host(SubjectResultFragment.Companion.newInstance(question(7003)));
        ViewPager tabs = host.findViewById(R.id.vp_subject);
        // On the second tab the question is shown with its key. There the state icon is gone, and
        // the toolbar's texts include both tab titles.
        tabs.setCurrentItem(1, false);
        idleFor(10);
        View withKey = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        assertEquals(View.GONE, withKey.findViewById(R.id.iv_subject_state).getVisibility());
        assertTrue(texts(host.findViewById(R.id.tb_subject_result)).contains("原题 | 答案"));
    }

    @Test
    public void testedAndUntestedExamsAreListedApart() throws Exception {
        List<Exam> exams = examApi.queryExams("100", 1).execute().body().getBody();
        ArrayList<Exam> tested = new ArrayList<>();
        ArrayList<Exam> untested = new ArrayList<>();
        for (Exam exam : exams) {
            (exam.getStatus() == 4 ? tested : untested).add(exam);
        }
        AppCompatActivity host = host(ExamListFragment.Companion.newInstance(tested, ExamListFragment.Companion.getTestedType()));
        RecyclerView list = host.findViewById(R.id.rvExamList);
        idleFor(10);
        assertEquals("第一章测验 | 2分 | ", texts(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(host);
        assertEquals(AnswerActivity.class.getName(), open.getComponent().getClassName());
        // A tested exam opens AnswerActivity with exam_result set to true. The untested check
        // below reads the extra with a default of true, so an absent extra makes it fail.
        assertTrue(open.getBooleanExtra("exam_result", false));

        host = host(ExamListFragment.Companion.newInstance(untested, ExamListFragment.Companion.getUnTestedType()));
        RecyclerView other = host.findViewById(R.id.rvExamList);
        idleFor(10);
        assertEquals("上周小测 | ", texts(other));
        other.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(nextStarted(host).getBooleanExtra("exam_result", true));
    }

    @Test
    public void examResultShowsTheScoreOutOfTheTotal() throws Exception {
        ExamResultFragment result = new ExamResultFragment();
        Bundle args = new Bundle();
        // The earned score is parsed from the string score of the first exam in the list, and the
        // total of 12 is fixed here. The expected text shows both numbers without decimals.
        args.putDouble("get_score", Double.parseDouble(examApi.queryExams("100", 1).execute().body().getBody().get(0).getScore()));
        args.putDouble("total_score", 12);
        result.setArguments(args);
        assertEquals("2 | 12 | 查看试题详情 | ", texts(host(result).findViewById(android.R.id.content)));
    }

    @Test
    public void submitStatePageShowsTheOutcome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitStateFinalActivity.class);
        // State.SUCCESS passed as submit_state is what selects the 提交成功 (submitted) message
        // checked below.
        intent.putExtra("submit_state", State.SUCCESS);
        SubmitStateFinalActivity page = Robolectric.buildActivity(SubmitStateFinalActivity.class, intent).setup().get();
        assertTrue(texts(page.findViewById(R.id.tvSubmitStateInfo)).contains("提交成功"));
    }
}
