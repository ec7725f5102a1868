/*
 * Drives the course detail screen under Robolectric: log in, open the first course whose title
 * starts with the advanced-mathematics name, pick the grid item whose text reads "抢答", and confirm
 * the dialog. It then builds the call screen from the Intent it started, checks the callee name,
 * waits for the "not online" state and hangs up. The IM client is a singleton, so the @After
 * logout keeps the next test from starting already logged in.
 */
package com.telberel.chatui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J16: the course detail's voice item (microphone allowed, answer confirmed) calls the course's
 * teacher over IM; the teacher is not online, and hanging up closes the call screen.
 */
public class VoiceCallTest extends AppTestBase {

    /**
     * Runs after each test, even a failed one, so the next test does not start with the same IM
     * session.
     */
    @After
    public void logOutOfIm() {
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void voiceItemCallsTheTeacherAndHangUpEndsTheScreen() throws Exception {
        // Granted before any screen is built, so the detail screen finds the microphone allowed
        // when it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("2020001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the IM login and the course list, because the call later needs the IM
        // session and the click needs the course entry on screen.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore()
                && find(main.getWindow().getDecorView(), TextView.class, text -> text.getText().toString().startsWith("高等数学")) != null);

        find(main.getWindow().getDecorView(), TextView.class, text -> text.getText().toString().startsWith("高等数学")).performClick();
        // Builds the detail screen from the Intent the click started, so it gets the same extras
        // as on a device.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, started(main, CourseDetailActivity.class)).setup().get();
        GridView grid = detail.findViewById(R.id.gv_course_interactive);
        // Searches the grid adapter for the item whose texts, with the " | " joins removed, equal
        // "抢答". If no item matches, the loop keeps asking the adapter for positions past its end.
        int voice = 0;
        while (!"抢答".equals(texts(grid.getAdapter().getView(voice, null, grid)).replace(" | ", ""))) {
            voice++;
        }
        // Passes a null view; the position and id are both the index found above, so the click
        // handler gets the right item.
        grid.performItemClick(null, voice, voice);

        // Takes the newest dialog, which is the confirmation the item click just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要进行抢答？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks so the started activity is recorded before it is read.
        idleFor(0);
        // the screens started before (the detail's own permission requests) come first
        Intent toCall = started(detail, VoiceCallActivity.class);
        // the IM name of the teacher: university id + work number
        assertEquals("5001001", toCall.getStringExtra("username"));

        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, toCall).setup().get();
        final TextView state = call.findViewById(R.id.tv_call_state);
        // The call screen shows the offline state only after the IM call attempt reports back, so
        // the test waits for it.
        waitFor(() -> "对方不在线".equals(state.getText().toString()));
        assertEquals("5001001", ((TextView) call.findViewById(R.id.tv_nick)).getText().toString());

        // The screen should finish right after hang-up, with no further idling.
        call.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(call.isFinishing());
    }
}
