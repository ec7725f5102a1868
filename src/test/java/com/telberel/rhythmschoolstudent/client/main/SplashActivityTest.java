/*
 * Checks the launcher splash's three-second delay by advancing Robolectric's clock. Nothing is
 * started at 2.9 s. By 3.1 s, the login screen has been started if there is no session, and the
 * main screen if there is one.
 */
package com.telberel.rhythmschoolstudent.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher's splash opens the login without a session and the main screen with one, after 3 s. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void withoutSessionOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms and then a further 200 ms bracket the 3000 ms delay from both sides.
        idleFor(2900);
        assertNull(nextStarted(splash));
        idleFor(200);
        Intent next = nextStarted(splash);
        assertEquals(StudentIdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSessionOpensMain() throws Exception {
        login("2020001", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
