/*
 * Tests setting a new password for a phone that has already been verified. The screen is opened
 * with the phone number as an extra, and both password fields are filled. For success, the result
 * is checked by calling the login API directly with the old and new passwords. For a mismatch, the
 * test checks the toast and that the stored password is unchanged.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** J6: a new password for a verified phone; the old one stops working and the new one logs in. */
public class ForgetPasswordActivityTest extends AppTestBase {

    /**
     * The phone number reaches the screen only through the "mobile_number" extra, which stands in
     * for the earlier verification step.
     */
    private ForgetPasswordActivity submit(String password, String confirm) {
        Intent intent = new Intent().putExtra("mobile_number", "13800000001");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_new_password)).setText(confirm);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    /**
     * The helper logs in through the API directly rather than the UI and returns the response
     * header code. Code 0 means the login succeeded, and any other value means it was refused.
     */
    private static int phoneLogin(String password) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", password);
        // The school id 500 is sent with the phone login, so the login is checked against that
        // school.
        params.put("universityId", "500");
        ServerResponse<UserInfo> response = ApiUtils.createService(UserApi.class).login(params).execute().body();
        return response.getHeader().getCode();
    }

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        final ForgetPasswordActivity activity = submit("abc789", "abc789");
        // The screen finishes only after the server has accepted the new password.
        waitFor(() -> activity.isFinishing());
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // The old password must now be refused, and the new one must log in.
        assertFalse(phoneLogin("123456") == 0);
        assertEquals(0, phoneLogin("abc789"));
    }

    @Test
    public void mismatchedConfirmationIsRefused() throws Exception {
        ForgetPasswordActivity activity = submit("abc789", "abc788");
        // Idling gives a wrongly sent request time to complete before the server record is
        // checked.
        idleFor(500);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored password is still the seeded "123456", so nothing reached the server.
        assertEquals("123456", server().store().find("users", "phone", "13800000001").get("password").getAsString());
    }
}
