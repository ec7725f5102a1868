/*
 * Both links of the login screen lead to VerifyPhoneNumberActivity. verifyFrom follows one link,
 * types the phone, asks for a code and types back the code recorded for that phone. It then
 * presses next, waits for the verify screen to finish and returns the Intent it started. The test
 * shows that the link decides the next screen and that the phone travels on as mobile_number.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.sms.SMSSDK;

/** The phone check of the login screen's two links: register goes on to RegisterNext, forgot password to ForgetPassword. */
public class VerifyPhoneNumberActivityTest extends AppTestBase {

    /** Follows the link, checks the phone with the SMS code and answers the screen that comes next. */
    private static Intent verifyFrom(MobileLoginActivity login, int link, String phone) throws Exception {
        login.findViewById(link).performClick();
        Intent verifyIntent = nextStarted(login);
        final VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, verifyIntent).setup().get();
        ((EditText) verify.findViewById(R.id.et_mobile)).setText(phone);
        verify.findViewById(R.id.btn_send_verify_code).performClick();
        // Polls until a code is recorded for that phone, so the code read on the next line is not
        // null.
        waitFor(() -> SMSSDK.getSentCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(SMSSDK.getSentCode(phone));
        verify.findViewById(R.id.btn_next).performClick();
        waitFor(() -> verify.isFinishing());
        // The verify screen finishes before the next screen's Intent is read, so the returned
        // Intent is the one it sent on leaving.
        return nextStarted(verify);
    }

    @Test
    public void verifyTypeRoutesRegisterAndReset() throws Exception {
        // One login screen serves both links; each verifyFrom call consumes its own started
        // Intent.
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        Intent register = verifyFrom(login, R.id.tv_go_register, "13800000009");
        assertEquals(RegisterNextActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13800000009", register.getStringExtra("mobile_number"));

        Intent reset = verifyFrom(login, R.id.tv_forget_password, "13800000001");
        assertEquals(ForgetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800000001", reset.getStringExtra("mobile_number"));
    }
}
