/*
 * Follows util.ResponseCallback's two error paths. The first revokes the session token on the test
 * server, so the bulletin list's first request gets a 401; the session is then cleared and the
 * login screen started. The second deletes the receiver record behind an open detail, so the
 * delete request fails with another code, the server's message is shown and the detail stays open.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J32: util.ResponseCallback on a 401 (a token the server no longer knows) and on another error code. */
public class ResponseCallbackPathsTest extends BulletinTestSupport {

    @Test
    public void expiredTokenClearsSessionAndOpensLogin() throws Exception {
        login("2020001", "123456");
        server().store().revokeToken(SessionManager.getAccessToken());

        Robolectric.buildActivity(BulletinActivity.class).setup();
        waitFor(() -> SessionManager.getUserInfo() == null);

        assertFalse(SessionManager.isLoggedIn());
        // The login Intent is read from the application, not from an activity, and it must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StudentIdLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherCodeShowsTheServersMessage() throws Exception {
        login("2020001", "123456");
        BulletinDetailActivity detail = openDetail(openList(), "元旦放假通知");
        // With the record gone, the server answers the delete with its own error, not a 401.
        server().store().delete("bulletinReceivers", "bulletinId", "801", "userId", "1001");

        shadowOf(detail).clickMenuItem(R.id.menu_del_bulletin);
        waitFor(() -> "消息不存在 (no such message)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
