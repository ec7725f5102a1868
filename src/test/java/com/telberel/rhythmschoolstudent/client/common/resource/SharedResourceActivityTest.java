/*
 * Follows a shared file from the course detail of lesson 1103 to a viewer. The first grid item of
 * CourseDetailActivity starts SharedResourceActivity, which the test builds from that intent. It
 * downloads chapter1.txt through its row's download control and checks the saved contents. It then
 * registers an activity that handles ACTION_CHOOSER and taps the row, checking that the started
 * chooser wraps an ACTION_VIEW intent for the saved file.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivityTest;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.FileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J12: the course's shared files are listed, one is downloaded and opened with a viewer. */
public class SharedResourceActivityTest extends AppTestBase {

    @Test
    public void downloadsASharedFileAndOpensIt() throws Exception {
        login("2020001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivityTest.seeWifi();
        CourseDetailActivity detail = CourseDetailActivityTest.open(CourseDetailActivityTest.courseDetail(1103));
        ((GridView) detail.findViewById(R.id.gv_course_interactive)).performItemClick(null, 0, 0);
        Intent request = nextStarted(detail);

        SharedResourceActivity screen = Robolectric.buildActivity(SharedResourceActivity.class, request).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_resource_list);
        waitFor(() -> texts(list).contains("chapter1.txt"));
        // Scans only the attached child views for a row whose texts include chapter1.txt; the last
        // match wins. If nothing matches, row stays -1 and getChildAt returns null, so the click
        // below fails.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("chapter1.txt")) {
                row = i;
            }
        }
        list.getChildAt(row).findViewById(R.id.tv_download_file).performClick();
        final File saved = new File(FileManager.resourceDir, "chapter1.txt");
        waitFor(saved::exists);
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("第一章 函数与极限"));

        // Registers a viewer activity with an ACTION_CHOOSER filter in the default category, so
        // the package manager in the test can resolve the chooser that the tap starts.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ChooserActivity");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(viewer, chooses);
        list.getChildAt(row).performClick();
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewed URI's path must equal the saved file's path, showing that the viewer is
        // handed the downloaded copy.
        assertEquals(saved.getPath(), view.getData().getPath());
    }
}
