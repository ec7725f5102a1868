/*
 * Tests of leaving a course. ExitCourseActivity checks the typed full course name and the password
 * kept by the login screen. It then shows a DeleteCourseConfirmDialog tagged delete_course, whose
 * confirm removes the membership row. openAfterLogin logs in through StudentIdLoginActivity, since
 * the password check relies on what that screen keeps in AppPreferences. Each call to type is a
 * full attempt: both fields filled, then the exit button tapped.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.utils.AppPreferences;
import com.telberel.rhythmschoolstudent.wiget.DeleteCourseConfirmDialog;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J43: leaving a course needs its full name and the password the login screen used, then a confirmation. */
public class ExitCourseActivityTest extends AppTestBase {

    private static void type(ExitCourseActivity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.etCourseName)).setText(name);
        ((EditText) screen.findViewById(R.id.etLoginPassword)).setText(password);
        screen.findViewById(R.id.btn_exit_course).performClick();
    }

    /** Logs 张三 in through the login screen, which keeps the password, and opens the screen for course 100. */
    private static ExitCourseActivity openAfterLogin() throws Exception {
        StudentIdLoginActivity login = Robolectric.buildActivity(StudentIdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("2020001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // Fetches lesson 1103 for user 1001 and passes that Course to the screen. The membership
        // it removes is user 1001's row for course 100.
        Course course = ApiUtils.createService(CourseApi.class).getCourseDetail(1, "1001", 500L, 1103, 1, 1)
                .execute().body().getBody().getList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExitCourseActivity.class);
        intent.putExtra("course", course);
        return Robolectric.buildActivity(ExitCourseActivity.class, intent).setup().get();
    }

    @Test
    public void leavesTheCourseOnlyWithItsNameAndThePassword() throws Exception {
        final ExitCourseActivity screen = openAfterLogin();
        // the login keeps the password for this check, but not as its text
        assertNotEquals("123456", AppPreferences.getLastPassword());
        // A partial name is refused even with the right password.
        type(screen, "高等", "123456");
        assertEquals("请输入完整课程名", ShadowToast.getTextOfLatestToast());
        // A name with an inner space and a wrong password brings the password message. Neither
        // refusal opens the confirm dialog.
        type(screen, "高等 数学", "654321");
        assertEquals("请输入密码或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("delete_course"));

        type(screen, "高等数学", "123456");
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("delete_course") != null);
        DeleteCourseConfirmDialog dialog = (DeleteCourseConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("delete_course");
        // The row exists before confirming, so its removal afterwards comes from the confirm.
        assertNotNull(server().store().find("courseMembers", "courseId", "100", "userId", "1001"));
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> server().store().find("courseMembers", "courseId", "100", "userId", "1001") == null);
        waitFor(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("删除成功"));
    }

    @Test
    public void aNameWithASpaceIsTypedAsTheCourseHasIt() throws Exception {
        // Course 100 is renamed before the screen loads, so the Course the screen gets carries the
        // spaced name. The name typed with the space is then accepted.
        server().store().find("courses", "id", "100").addProperty("name", "高等 数学");
        final ExitCourseActivity screen = openAfterLogin();
        type(screen, "高等 数学", "123456");
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("delete_course") != null);
    }
}
