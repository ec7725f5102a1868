/*
 * Runs the two background services under Robolectric. The app-state service must write one
 * appStates row for user 1001 and update that same row when an AppStateEvent is posted;
 * AppUniqueIdService must write a UUID to its file once and leave it unchanged on a second start.
 */
package com.telberel.rhythmschoolstudent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.event.AppStateEvent;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

/** J56: the online-state heartbeat and the device's unique id. */
public class BackgroundServicesTest extends AppTestBase {

    /**
     * Rows of the stub store's appStates table for user 1001.
     */
    private static List<JsonObject> states() {
        return server().store().where("appStates", "userId", 1001);
    }

    @Test
    public void stateServiceReportsTheAppStateAndItsChanges() throws Exception {
        login("2020001", "123456");
        // startCommand(0, 1) passes flags 0 and start id 1; the finally destroys the service so
        // its reports stop before the next test.
        ServiceController<AppStateService> service = Robolectric.buildService(AppStateService.class).create().startCommand(0, 1);
        try {
            waitFor(() -> states().size() == 1);
            assertEquals(1, states().get(0).get("appState").getAsInt());

            EventBus.getDefault().post(new AppStateEvent(true, 2));
            // The count stays 1: a state change updates the stored row rather than adding one.
            waitFor(() -> states().size() == 1 && states().get(0).get("appState").getAsInt() == 2);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void uniqueIdIsWrittenOnceAndReadBackTheSame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage root is created and the old file deleted, so the first start has to write a
        // new id.
        new File(AppUniqueIdService.getStorageRoot()).mkdirs();
        File uuidFile = new File(AppUniqueIdService.getStorageRoot(), AppUniqueIdService.uuidFileName);
        uuidFile.delete();

        Robolectric.buildService(AppUniqueIdService.class).create().startCommand(0, 1);
        waitFor(() -> AppUniqueIdService.helper.readUniqueId() != null && !AppUniqueIdService.helper.readUniqueId().isEmpty());
        String first = AppUniqueIdService.helper.readUniqueId();
        // 36 characters of lower-case hex and dashes is the UUID string form.
        assertTrue(first.matches("[0-9a-f-]{36}"));

        Robolectric.buildService(AppUniqueIdService.class).create().startCommand(0, 2);
        // Nothing to wait on for a second write, so the test sleeps 300 ms before comparing.
        Thread.sleep(300);
        assertEquals(first, AppUniqueIdService.helper.readUniqueId());
    }
}
