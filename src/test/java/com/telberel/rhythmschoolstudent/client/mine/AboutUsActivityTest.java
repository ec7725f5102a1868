/*
 * Checks that the about screen points its WebView at the bundled about_us.html asset, and that
 * this asset's text holds both the app name and the version name.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.SystemUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.Scanner;

/** J28: about us shows the bundled page with the app's name and version. */
public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void showsBundledPageWithNameAndVersion() throws Exception {
        // setup() takes the activity through create, start and resume, so by now the WebView has
        // been asked to load its page.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.wb_about_us);
        // The WebView shadow does not render pages, so only the last URL it was asked to load can
        // be checked here. The page content is checked from the asset itself below.
        assertEquals("file:///android_asset/about_us.html", shadowOf(page).getLastLoadedUrl());

        try (InputStream in = activity.getAssets().open("about_us.html")) {
            // The delimiter \A matches only at the start of the input, so next() returns the whole
            // file as one string.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains(activity.getString(R.string.app_name)));
            // The expected version comes from SystemUtils at run time, so the asset must contain
            // exactly what that call returns.
            assertTrue(html.contains(SystemUtils.getVersionName()));
        }
    }
}
