/*
 * Logs in, starts ResetMobileActivity through its Launcher from a bare host activity and types a
 * new number. It then asks for a code, reads that code from the test server's smsCodes store and
 * submits it. Afterwards the server's users record for work number 2020001 must hold the new
 * phone.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J49: a logged-in student changes the bound phone with a code the server sends to the new number. */
public class ResetMobileActivityTest extends AppTestBase {

    @Test
    public void checkedCodeChangesTheBoundPhone() throws Exception {
        login("2020001", "123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ResetMobileActivity.Launcher.start(caller);
        Intent intent = nextStarted(caller);
        final ResetMobileActivity activity = Robolectric.buildActivity(ResetMobileActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.etMobile)).setText("13800000008");
        activity.findViewById(R.id.btnSendVerifyCode).performClick();
        // Polls until the server has stored a code for the new number, so the lookup on the next
        // line finds it.
        waitFor(() -> server().store().find("smsCodes", "phone", "13800000008") != null);
        JsonObject sms = server().store().find("smsCodes", "phone", "13800000008");
        ((EditText) activity.findViewById(R.id.etVerifyCode)).setText(sms.get("code").getAsString());
        // The submit button is not looked up by id; it is taken as the sibling right after the
        // send-code button in the same parent, so reordering those views breaks this step.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.btnSendVerifyCode).getParent();
        buttons.getChildAt(buttons.indexOfChild(activity.findViewById(R.id.btnSendVerifyCode)) + 1).performClick();

        waitFor(() -> activity.isFinishing());
        assertEquals("13800000008", server().store().find("users", "workNo", "2020001").get("phone").getAsString());
    }
}
