/*
 * Drives the photo question-and-answer flow of a course through Robolectric. papersOfCourse builds
 * the list screen's Intent, and firstPaper logs in, opens that list and returns the Intent that
 * tapping its first row starts. One test types and submits an answer, then checks the toast and
 * the stored exam result. One builds and stops the answer screen while the server's store lock is
 * held, then brings it back. One revokes the token before the list loads and checks that the
 * refresh indicator has ended.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J42 (no caller in the program): a course's photo Q&A papers, started as StudentQAListActivity.start would. */
public class StudentQATest extends AppTestBase {

    /** Course 101's papers, as StudentQAListActivity.start would send it. */
    private static Intent papersOfCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentQAListActivity.class);
        // The course id goes as a String and the type as the int 1; both keys must match what the
        // list screen reads.
        intent.putExtra("rel_id", "101");
        intent.putExtra("rel_type", 1);
        return intent;
    }

    /** Logs 张三 in and taps the first paper of course 101's list; the Intent of the paper's screen. */
    private static Intent firstPaper() throws Exception {
        login("2020001", "123456");
        StudentQAListActivity list = Robolectric.buildActivity(StudentQAListActivity.class, papersOfCourse()).setup().get();
        RecyclerView exams = list.findViewById(R.id.rvExamList);
        // Robolectric does not launch the tapped paper's screen, so nextStarted reads its Intent
        // back from the list activity for the caller to build.
        row(exams, 0).performClick();
        return nextStarted(list);
    }

    @Test
    public void listsPhotoQuestionsAndSubmitsTheAnswer() throws Exception {
        StudentQAActivity qa = Robolectric.buildActivity(StudentQAActivity.class, firstPaper()).setup().get();
        // The answer field exists only once the paper's questions have arrived, so text is typed
        // only after it is found.
        waitFor(() -> qa.findViewById(R.id.et_question_and_answer) != null);
        ((EditText) qa.findViewById(R.id.et_question_and_answer)).setText("数列的点落在极限的任意邻域内");
        qa.findViewById(R.id.btnSubmitSubject).performClick();
        // A successful submit finishes the screen, so the toast and the store are read only after
        // isFinishing turns true.
        waitFor(qa::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A stored result for exam 702 and user 1001 shows that the submit reached the server, not
        // just that a toast appeared.
        assertNotNull(server().store().find("examResults", "examId", "702", "userId", "1001"));
    }

    @Test
    public void aQuestionThatArrivesWhileTheScreenIsAwayShowsWhenItComesBack() throws Exception {
        Intent paper = firstPaper();
        ActivityController<StudentQAActivity> controller;
        // the server's store is held, so the question is answered only after the screen has stopped
        synchronized (server().store()) {
            controller = Robolectric.buildActivity(StudentQAActivity.class, paper).setup();
            // Pause, saved state and stop all run inside the lock, so the screen is already
            // stopped when the held reply can proceed.
            controller.pause().saveInstanceState(new Bundle()).stop();
        }
        // Restart, start and resume run after the lock is released; the answer field appearing
        // shows that the reply delivered while stopped is applied on return.
        controller.restart().start().resume();
        StudentQAActivity qa = controller.get();
        waitFor(() -> qa.findViewById(R.id.et_question_and_answer) != null);
    }

    @Test
    public void aListTheServerRefusesStopsTheRefresh() throws Exception {
        login("2020001", "123456");
        // Revoking the token after login makes the list request fail while the session is still
        // stored locally.
        server().store().revokeToken(SessionManager.getAccessToken());
        StudentQAListActivity list = Robolectric.buildActivity(StudentQAListActivity.class, papersOfCourse()).setup().get();
        // The user info being cleared marks that the refusal was handled before the refresh state
        // is checked.
        waitFor(() -> SessionManager.getUserInfo() == null);
        assertFalse(((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).isRefreshing());
    }
}
