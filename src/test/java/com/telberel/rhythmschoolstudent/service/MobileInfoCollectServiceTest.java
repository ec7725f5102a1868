/*
 * Checks that MainActivity starts MobileInfoCollectService while AppPreferences says the device
 * info has not been collected, that the service then uploads one feedback row of type 2 and sets
 * that flag, and that a later MainActivity start no longer starts the service.
 */
package com.telberel.rhythmschoolstudent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J30: the main screen starts the device-info upload until it has succeeded once. */
public class MobileInfoCollectServiceTest extends AppTestBase {

    private static Intent nextService() {
        Intent intent;
        // Pops recorded service starts until one for MobileInfoCollectService, skipping all
        // others; null when none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MobileInfoCollectService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void uploadsDeviceInfoOnceAndSetsTheFlag() throws Exception {
        login("2020001", "123456");
        // The flag is cleared first so that the main screen starts the upload.
        AppPreferences.setCollectMobileInfo(false);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = nextService();
        assertTrue(started != null);
        // Robolectric only records the start, so the test builds the service itself from the
        // recorded intent.
        Robolectric.buildService(MobileInfoCollectService.class, started).create().startCommand(0, 1);
        waitFor(AppPreferences::isCollectMobileInfo);

        // The upload is stored as a feedback of type 2 whose text includes the system info
        // section.
        List<JsonObject> stored = server().store().where("feedbacks", "userId", "1001", "type", 2);
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).get("retroaction").getAsString().contains("系统信息"));

        // the next start of the main screen does not send it again
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag set by the upload stops the second main screen from starting the service.
        assertEquals(null, nextService());
    }
}
