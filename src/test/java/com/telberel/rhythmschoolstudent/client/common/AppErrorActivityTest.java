package com.telberel.rhythmschoolstudent.client.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.SplashActivity;
import com.telberel.rhythmschoolstudent.client.mine.AboutUsActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J33: an uncaught exception in a screen shows the crash screen; its button restarts from the launcher. */
@Config(shadows = AppErrorActivityTest.ShadowCrashHandler.class)
public class AppErrorActivityTest extends AppTestBase {

    /** The test JVM must survive the library's process kill (a device would start a new process). */
    @Implements(CustomActivityOnCrash.class)
    public static class ShadowCrashHandler {
        @Implementation
        protected static void killCurrentProcess() {
        }
    }

    @After
    public void dropCrashHandler() {
        // the handler belongs to this test's application; the next one installs its own
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void crashShowsTheErrorScreenAndRestartGoesToTheLauncher() throws Exception {
        // a device creates the manifest's providers at process start; Robolectric on first use
        Thread.setDefaultUncaughtExceptionHandler(null);
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.telberel.rhythmschoolstudent.customactivityoncrashinitprovider");
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppErrorActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        AppErrorActivity error = Robolectric.buildActivity(AppErrorActivity.class, shown).setup().get();
        error.findViewById(R.id.btn_restart_app).performClick();
        Intent restarted = shadowOf(error).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restarted.getComponent().getClassName());
        assertTrue(error.isFinishing());
    }
}
