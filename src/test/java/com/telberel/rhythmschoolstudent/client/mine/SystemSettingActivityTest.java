/*
 * Tests the settings screen. Clearing the cache shows its toast after a delay. Logging out,
 * confirmed through the dialog, finishes both the settings and main screens, starts the student-id
 * login, empties the session and makes the server forget the access token.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: clear cache answers after 2 s; log out clears the session, closes the main screen and opens the login. */
public class SystemSettingActivityTest extends AppTestBase {

    @Test
    public void clearCacheThenLogOut() throws Exception {
        login("2020001", "123456");
        // The token is saved before logout so the test can later check that the server no longer
        // knows it.
        String token = SessionManager.getAccessToken();
        // A main screen is built first so that logout can be seen to close it as well.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // The cache-clear toast comes after about 2 seconds. Idling 2100 ms is just enough to pass
        // that delay.
        idleFor(2100);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        // Logout first asks for confirmation, and pressing the dialog's positive button confirms
        // it.
        settings.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(settings::isFinishing);

        assertEquals(StudentIdLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Logout closes the main screen that was opened separately, not only the settings screen.
        assertTrue(main.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getAccessToken());
        // userByToken finds nothing for the old token, so logout also ended the session on the
        // server.
        assertNull(server().store().userByToken(token));
    }
}
