/*
 * Tests binding a phone for a student whose first login leads to the bind screen instead of the
 * main screen. The helper performs that login and returns an activity controller. The tests read
 * the SMS code from SMSSDK.getSentCode, type it in, and check the server's user record. Three
 * cases are covered: a correct code, a too-short number or wrong code, and a code sent before the
 * screen is recreated.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.sms.SMSSDK;

/** J3: a student whose account must still bind a phone binds one with an SMS code after the first login. */
public class BindMobileActivityTest extends AppTestBase {

    /** Logs the seeded unbound student in on the login screen and opens the bind screen it sends him to. */
    private ActivityController<BindMobileActivity> openFromFirstLogin() throws Exception {
        // The login starts from the student-id screen so that the app itself chooses the bind
        // screen as the next step.
        final StudentIdLoginActivity login = Robolectric.buildActivity(StudentIdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("2020002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after the server has answered, and the intent it started
        // is read only after that.
        waitFor(() -> login.isFinishing());
        Intent next = nextStarted(login);
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        // A controller is returned instead of the activity, so a test can recreate the screen
        // later.
        return Robolectric.buildActivity(BindMobileActivity.class, next).setup();
    }

    /**
     * The helper sets a field's text directly, so no key events are sent.
     */
    private static void type(BindMobileActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeFromSmsBindsThePhoneAndOpensMain() throws Exception {
        final BindMobileActivity bind = openFromFirstLogin().get();
        type(bind, R.id.et_mobile, "13800000002");
        bind.findViewById(R.id.btn_send_verify_code).performClick();
        // getSentCode returns null until a code has been sent to that number, which is why the
        // test polls for it.
        waitFor(() -> SMSSDK.getSentCode("13800000002") != null);
        type(bind, R.id.et_verify_code, SMSSDK.getSentCode("13800000002"));
        bind.findViewById(R.id.btn_bind_mobile).performClick();

        waitFor(() -> bind.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        // After binding, the session holds the bound student, identified by work number 2020002.
        assertEquals("2020002", SessionManager.getUserInfo().getWorkNo());
        JsonObject user = server().store().find("users", "workNo", "2020002");
        // The number is saved on the server user record. The record's "bind" flag then reads
        // false.
        assertEquals("13800000002", user.get("phone").getAsString());
        assertEquals(false, user.get("bind").getAsBoolean());
    }

    @Test
    public void shortNumberOrWrongCodeGivesItsMessageAndBindsNothing() throws Exception {
        final BindMobileActivity bind = openFromFirstLogin().get();
        // Seven digits are refused before anything is sent, with the message asking for an
        // 11-digit number.
        type(bind, R.id.et_mobile, "1380000");
        bind.findViewById(R.id.btn_send_verify_code).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_mobile, "13800000002");
        bind.findViewById(R.id.btn_send_verify_code).performClick();
        waitFor(() -> SMSSDK.getSentCode("13800000002") != null);
        // The test picks whichever of two fixed codes differs from the one sent. For example, if
        // "111111" was sent, it types "222222".
        String wrong = "111111".equals(SMSSDK.getSentCode("13800000002")) ? "222222" : "111111";
        type(bind, R.id.et_verify_code, wrong);
        bind.findViewById(R.id.btn_bind_mobile).performClick();

        // String.valueOf keeps the check from failing on a null toast while waiting. The expected
        // message begins with a space.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(" 验证码验证失败"));
        // No activity is started after a failed check.
        assertNull(nextStarted(bind));
        // The phone field on the server stays the empty string.
        assertEquals("", server().store().find("users", "workNo", "2020002").get("phone").getAsString());
    }

    @Test
    public void aCodeSentBeforeTheScreenIsRecreatedStillBindsThePhone() throws Exception {
        ActivityController<BindMobileActivity> controller = openFromFirstLogin();
        type(controller.get(), R.id.et_mobile, "13800000002");
        controller.get().findViewById(R.id.btn_send_verify_code).performClick();
        waitFor(() -> SMSSDK.getSentCode("13800000002") != null);

        // recreate() destroys and rebuilds the screen, and the number is typed again. The code
        // sent before recreation must still verify afterwards.
        final BindMobileActivity bind = controller.recreate().get();
        type(bind, R.id.et_mobile, "13800000002");
        type(bind, R.id.et_verify_code, SMSSDK.getSentCode("13800000002"));
        bind.findViewById(R.id.btn_bind_mobile).performClick();
        waitFor(() -> bind.isFinishing());
        assertEquals("13800000002", server().store().find("users", "workNo", "2020002").get("phone").getAsString());
    }
}
