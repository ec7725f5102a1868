/*
 * Walks a student through a course's exams. openExams starts ExamActivity with the extras that
 * CourseDetailActivity's grid sends, and a test then opens the first exam in AnswerActivity, fills
 * its pages through page and tapRow, and submits through the menu and its confirmation dialog.
 * Scores are read back from the server for paper 700, so the checks cover both what the screen
 * sent and how the server marked it. Two more tests check that an answer survives recreating the
 * activity, and that a refused list request leaves the refresh indicator stopped.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.ExamApi;
import com.telberel.server_api.domain.ExamQuestion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.Map;

/** J14: a course's exams, opened from the course detail's grid; one paper answered and submitted. */
public class ExamTest extends AppTestBase {

    /** As CourseDetailActivity's grid sends it for course 100. */
    private static Intent examsOfCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("rel_id", "100");
        intent.putExtra("rel_type", 1);
        return intent;
    }

    private static ExamActivity openExams() throws Exception {
        ExamActivity exams = Robolectric.buildActivity(ExamActivity.class, examsOfCourse()).setup().get();
        RecyclerView list = exams.findViewById(R.id.rv_exam_list);
        // Reaches for row 1, so the list holds the second exam's row before callers read or click
        // it.
        row(list, 1);
        return exams;
    }

    /** The view of question page i, made current. */
    private static View page(ViewPager pager, int i) {
        // Makes the page current without a smooth scroll and lets the looper run, so the pager has
        // made that page's fragment before its view is read.
        pager.setCurrentItem(i, false);
        idleFor(10);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    private static void tapRow(View page, int position) {
        RecyclerView rows = page.findViewById(R.id.rv_subject_choose_items);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void studentAnswersEachTypeSubmitsWithOneUnansweredAndGetsItScored() throws Exception {
        login("2020001", "123456");
        ExamActivity exams = openExams();
        RecyclerView list = exams.findViewById(R.id.rv_exam_list);
        // Each exam row shows its name and its status: 进行中 (in progress) for the first and 已结束
        // (ended) for the second.
        assertEquals("第一章测验 | 进行中 | 上周小测 | 已结束 | ", texts(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, nextStarted(exams)).setup().get();
        ViewPager pager = answer.findViewById(R.id.vp_answer);
        // The paper has six questions. Waiting for six pages ensures that every page index from 0
        // to 5 used below exists.
        waitFor(() -> pager.getAdapter().getCount() == 6);

        tapRow(page(pager, 0), 2);                       // single choice: B (row 0 is the header)
        tapRow(page(pager, 1), 3);                       // multiple choice: C, then A
        tapRow(page(pager, 1), 1);
        page(pager, 2).findViewById(R.id.rb_answer_error).performClick();   // judgment: 错 (wrong)
        ((EditText) page(pager, 3).findViewById(R.id.et_blank_answer)).setText("1");
        // question 5 (question and answer) is left unanswered
        ((EditText) page(pager, 5).findViewById(R.id.et_answer)).setText("函数值");   // reading question

        // Submitting opens a confirmation dialog, and its positive button sends the answers. The
        // test waits for the activity to finish before it reads any score.
        shadowOf(answer).clickMenuItem(R.id.menu_exam_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(answer::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // each question scored against its stored answer: the order of the chosen letters does not count
        Map<Integer, Double> marks = new TreeMap<>();
        for (ExamQuestion question : ApiUtils.createService(ExamApi.class).queryExamQuestions(700).execute().body().getBody()) {
            marks.put(question.getId(), question.getGetScore());
        }
        // Marks per question: 7001 B is right, 2; 7002 C then A is right, 2; 7003 错 is wrong, 0;
        // 7004 "1" earns 2; 7005 was left blank, 0; 7006 earns 2. The total of 8 is then shown as
        // 8分 on the reopened list.
        assertEquals("{7001=2.0, 7002=2.0, 7003=0.0, 7004=2.0, 7005=0.0, 7006=2.0}", marks.toString());
        // Once the first exam is scored, its row shows the score in place of the status.
        assertEquals("第一章测验 | 8分 | 上周小测 | 已结束 | ", texts(openExams().findViewById(R.id.rv_exam_list)));
    }

    @Test
    public void anAnswerGivenBeforeTheScreenIsRecreatedIsStillSubmitted() throws Exception {
        login("2020001", "123456");
        ExamActivity exams = openExams();
        ((RecyclerView) exams.findViewById(R.id.rv_exam_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class, nextStarted(exams)).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_answer);
        waitFor(() -> pager.getAdapter().getCount() == 6);
        tapRow(page(pager, 0), 2);                       // single choice: B

        // recreate destroys the activity and builds it again. The B tapped before must still be
        // among the submitted answers, which the score of 2.0 below confirms.
        AnswerActivity answer = controller.recreate().get();
        ViewPager again = answer.findViewById(R.id.vp_answer);
        waitFor(() -> again.getAdapter().getCount() == 6);
        shadowOf(answer).clickMenuItem(R.id.menu_exam_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(answer::isFinishing);
        assertEquals(2.0, ApiUtils.createService(ExamApi.class).queryExamQuestions(700).execute().body().getBody().get(0).getGetScore(), 0);
    }

    @Test
    public void aListTheServerRefusesStopsTheRefresh() throws Exception {
        login("2020001", "123456");
        // After the session's token is revoked, the list request is refused. The test waits until
        // the user info is cleared, and only then checks that the refresh layout is no longer
        // refreshing.
        server().store().revokeToken(SessionManager.getAccessToken());
        ExamActivity exams = Robolectric.buildActivity(ExamActivity.class, examsOfCourse()).setup().get();
        waitFor(() -> SessionManager.getUserInfo() == null);
        assertFalse(((SmartRefreshLayout) exams.findViewById(R.id.refresh_layout)).isRefreshing());
    }
}
