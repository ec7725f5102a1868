/*
 * Walks from the student-id login to the phone login. The school name appears once the server's
 * host list has loaded, and the URL manager's global domain then points at the test server. The
 * school is confirmed in the picker, which stores its account with id 500, and a phone login with
 * that school lands on the main screen as student 2020001.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J4: phone login after picking the school from the server's host list. */
public class MobileLoginActivityTest extends AppTestBase {

    @Test
    public void pickedSchoolIsUsedForThePhoneLogin() throws Exception {
        // The phone login is reached through the link on the student-id screen, to check that this
        // navigation works too.
        StudentIdLoginActivity studentIdLogin = Robolectric.buildActivity(StudentIdLoginActivity.class).setup().get();
        studentIdLogin.findViewById(R.id.tv_go_mobile_login).performClick();
        Intent next = nextStarted(studentIdLogin);
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());

        final MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, next).setup().get();
        final TextView school = login.findViewById(R.id.tv_choose_school_name);
        // The school name shows only after the host list has arrived, so the test waits for it.
        waitFor(() -> "示范大学".contentEquals(school.getText()));
        // Loading the host list also points RetrofitUrlManager's global domain at the test
        // server's base URL.
        assertEquals(server().baseUrl(), RetrofitUrlManager.getInstance().getGlobalDomain().toString());

        login.findViewById(R.id.ll_choose_school).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its text in the dialog window and pressed with
        // the default selection.
        find(picker.getWindow().getDecorView(), Button.class, button -> "确定".contentEquals(button.getText())).performClick();
        // Confirming the school stores that school's account locally, with id 500.
        assertEquals(Long.valueOf(500), AccountStorage.getAccount().getId());
        idleFor(100); // ButterKnife takes the next click only after the main looper has run

        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The phone number and password belong to the same student used by the student-id tests.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        // Unlike the other tests, this one reads the started activity straight from the shadow, so
        // it is consumed here.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The phone login resolves to the same student, work number 2020001, as the student-id
        // login.
        assertEquals("2020001", SessionManager.getUserInfo().getWorkNo());
    }
}
