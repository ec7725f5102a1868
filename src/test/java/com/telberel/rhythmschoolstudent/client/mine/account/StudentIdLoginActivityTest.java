/*
 * Logs in with work number and password through loginWith, which fills both fields and presses
 * login without waiting. The first test waits for the screen to finish, checks that MainActivity
 * comes next and that the session holds a Bearer token and the user. It then builds MainActivity
 * from that same Intent and waits for a seeded course in the table with the course tab checked.
 * The second test covers a blank password and a wrong one.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telberel.coursetable.CourseTableView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2: log in with work number and password; the main screen opens on the course tab with the student's courses. */
public class StudentIdLoginActivityTest extends AppTestBase {

    private StudentIdLoginActivity loginWith(String workNo, String password) {
        StudentIdLoginActivity activity = Robolectric.buildActivity(StudentIdLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(workNo);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void seededStudentLogsInAndSeesThisWeeksCourses() throws Exception {
        final StudentIdLoginActivity activity = loginWith("2020001", "123456");
        waitFor(() -> activity.isFinishing());
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the first seven characters are compared, the "Bearer " prefix, since the token
        // itself differs each login.
        assertEquals("Bearer ", SessionManager.getAccessToken().substring(0, 7));
        assertEquals("2020001", SessionManager.getUserInfo().getWorkNo());

        // Main is built from the Intent login sent, so any extras the login passes reach it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final CourseTableView table = main.findViewById(R.id.course_table_view);
        waitFor(() -> texts(table).contains("高等数学"));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_course)).isChecked());
    }

    @Test
    public void emptyFieldOrWrongPasswordGivesMessageAndNoLogin() throws Exception {
        // A password of one space counts as missing: a toast asks for it and nothing is started.
        StudentIdLoginActivity empty = loginWith("2020001", " ");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(empty));

        final StudentIdLoginActivity wrong = loginWith("2020001", "wrong");
        // More than one toast means a second one followed the blank-password toast, once the
        // wrong-password answer came back.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertNull(nextStarted(wrong));
        // No user is stored in the session after the failed login.
        assertNull(SessionManager.getUserInfo());
    }
}
