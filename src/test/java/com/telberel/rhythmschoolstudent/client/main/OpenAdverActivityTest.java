/*
 * Tests how the ad splash routes when no ad arrives. With a stored school account whose host is
 * the test server, it refreshes the login token and starts the main screen. With no remote host,
 * it starts the login screen and leaves the session logged out. Startup permissions are granted
 * before each test.
 */
package com.telberel.rhythmschoolstudent.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.rhythmschoolstudent.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J38: the ad splash gets no ad, then refreshes the stored login or sends the user to log in. */
public class OpenAdverActivityTest extends AppTestBase {

    @Before
    public void grantStartupPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Waits for the splash to finish, then drains every started Intent and returns the last one;
     * returns null if none was started.
     */
    private static Intent routeAfterNoAd(OpenAdverActivity activity) throws Exception {
        waitFor(activity::isFinishing);
        idleFor(100);
        Intent next = null;
        for (Intent started; (started = nextStarted(activity)) != null; ) {
            next = started;
        }
        return next;
    }

    @Test
    public void storedLoginIsRefreshedAndOpensTheMainScreen() throws Exception {
        Account school = new Account();
        school.setId(500L);
        school.setName("律动大学");
        // The account's host is the test server's base URL, so the token refresh goes there.
        school.setHost(server().baseUrl());
        AccountStorage.saveAccount(school);
        String oldToken = login("2020001", "123456").getToken();

        OpenAdverActivity activity = Robolectric.buildActivity(OpenAdverActivity.class).setup().get();
        // The stored token carries a prefix, as the later comparison with "Bearer " shows, so the
        // wait compares by suffix until a new token replaces it.
        waitFor(() -> !SessionManager.getAccessToken().endsWith(oldToken));
        Intent next = routeAfterNoAd(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals("Bearer " + oldToken, SessionManager.getAccessToken());
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void withoutASchoolAccountItOpensTheLogin() throws Exception {
        // Clearing the remote host leaves no server to refresh against, even though a login has
        // been stored.
        AppPreferences.setRemoteHost(null);
        login("2020001", "123456");

        Intent next = routeAfterNoAd(Robolectric.buildActivity(OpenAdverActivity.class).setup().get());
        assertEquals(StudentIdLoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored session is dropped on this route.
        assertFalse(SessionManager.isLoggedIn());
    }
}
