/*
 * Walks the app from its launcher Intent: splash, then login with a seeded student's number and
 * password, then the main screen once the advanced-mathematics course shows up. Each step builds
 * the next activity from the Intent the previous one started, and show and print log each screen's
 * class name and visible texts to standard output. Only the main screen's class is asserted;
 * otherwise the test fails only if a wait or a step throws.
 */
package com.telberel.rhythmschoolstudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the app from its launcher activity on the server replacement, with
 * each screen it reaches printed (activity and visible texts), up to the course tab of a seeded student.
 */
public class ProgramRunTest extends AppTestBase {

    /**
     * Builds, starts and resumes the activity with the given Intent, prints it and returns it so
     * the test can go on from it.
     */
    private static Activity show(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    /**
     * Prints one line, e.g. "screen: MainActivity | " followed by the screen's texts joined by
     * texts().
     */
    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " | "
                + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Needed because Class.forName returns Class<?>; the cast is not checked, so a non-activity
     * class name only fails later, when it is used.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> target(Intent intent) throws Exception {
        // Loads the target by the component's class name, so the Intent must name an explicit
        // component; otherwise getComponent() is null and this throws.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void startFromLauncherAndLogIn() throws Exception {
        // Asks the package manager for the launcher Intent, so the test starts where a device user
        // would, not at a hard-coded class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(target(launch), launch);
        // Advances the clock three seconds so the splash screen's delayed start of the next screen
        // can run.
        idleFor(3000);

        Intent toLogin = nextStarted(splash);
        final Activity login = show(target(toLogin), toLogin);
        ((EditText) login.findViewById(R.id.et_name)).setText("2020001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login is asynchronous, so the test waits for the login screen to finish before reading
        // the next Intent.
        waitFor(() -> login.isFinishing());

        Intent toMain = nextStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        final Activity main = show(MainActivity.class, toMain);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("高等数学"));
        // Prints the main screen again, now that the course list has loaded, since the first print
        // ran before the data arrived.
        print(main);
    }
}
