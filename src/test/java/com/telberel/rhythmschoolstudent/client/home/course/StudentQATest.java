package com.telberel.rhythmschoolstudent.client.home.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J42 (no caller in the program): a course's photo Q&A papers, started as StudentQAListActivity.start would. */
public class StudentQATest extends AppTestBase {

    @Test
    public void listsPhotoQuestionsAndSubmitsTheAnswer() throws Exception {
        login("2020001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentQAListActivity.class);
        intent.putExtra("rel_id", "101");
        intent.putExtra("rel_type", 1);
        StudentQAListActivity list = Robolectric.buildActivity(StudentQAListActivity.class, intent).setup().get();
        RecyclerView exams = list.findViewById(R.id.rvExamList);
        row(exams, 0).performClick();

        StudentQAActivity qa = Robolectric.buildActivity(StudentQAActivity.class, nextStarted(list)).setup().get();
        waitFor(() -> qa.findViewById(R.id.et_question_and_answer) != null);
        ((EditText) qa.findViewById(R.id.et_question_and_answer)).setText("数列的点落在极限的任意邻域内");
        qa.findViewById(R.id.btnSubmitSubject).performClick();
        waitFor(qa::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server().store().find("examResults", "examId", "702", "userId", "1001"));
    }
}
