/*
 * Tests of the course tab in MainActivity: its course blocks, pull-to-refresh, tapping a block,
 * and the "+" menu's join dialog. The tests change membership rows directly in the server store,
 * then pull, because the table shows such changes only after it reloads. block returns the first
 * CourseBlockView whose text starts with the name, or null. The tests use it both to wait for a
 * course and to assert one is absent.
 */
package com.telberel.rhythmschoolstudent.client.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telberel.coursetable.CourseBlockView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 (the week's table, tap to detail) and J8 (join a course from the tab's "+"). */
public class CourseTableFragmentTest extends AppTestBase {

    private static CourseBlockView block(View view, String courseName) {
        return find(view, CourseBlockView.class, found -> found.getText().toString().startsWith(courseName));
    }

    /** A finger pulling the list down far enough to refresh it. */
    private static void pull(View layout) {
        // All four events share one timestamp. The finger goes down at y 5, moves to 100 and then
        // 1000, and lifts. That is a pull far past the refresh threshold.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 1000, 0));
    }

    @Test
    public void courseTabShowsTheWeekIsRefreshedByPullAndATapOpensTheDetail() throws Exception {
        login("2020001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View table = main.findViewById(R.id.course_table_view);
        waitFor(() -> block(table, "高等数学") != null && block(table, "程序设计实验") != null);
        // At first, course 103 (线性代数) is not among user 1001's memberships.
        assertNull("not a member of 线性代数", block(table, "线性代数"));

        JsonObject added = new JsonObject();
        added.addProperty("courseId", 103);
        added.addProperty("userId", 1001);
        // Inserting this membership changes only server data. The table shows 线性代数 after the pull.
        server().store().insert("courseMembers", added);
        pull(main.findViewById(R.id.refresh_layout));
        waitFor(() -> block(table, "线性代数") != null);

        block(table, "高等数学").performClick();
        // The block's click starts the detail with the Course as the course_entity extra, the same
        // key CourseDetailActivityTest.open uses.
        Intent detail = nextStarted(main);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("高等数学", ((Course) detail.getSerializableExtra("course_entity")).getName());

        // after leaving every course a refresh shows no course on any day
        server().store().delete("courseMembers", "userId", "1001");
        pull(main.findViewById(R.id.refresh_layout));
        waitFor(() -> block(table, "") == null);
    }

    @Test
    public void joiningACourseAddsItToTheTable() throws Exception {
        login("2020001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View table = main.findViewById(R.id.course_table_view);
        waitFor(() -> block(table, "高等数学") != null);

        // The "+" is a menu item; clicking it shows the dialog where a course id is typed.
        shadowOf(main).clickMenuItem(R.id.menu_add_course);
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_input)).setText("103");
        dialog.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> block(table, "线性代数") != null);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCourseIdIsRefused() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View table = main.findViewById(R.id.course_table_view);
        waitFor(() -> block(table, "程序设计实验") != null);

        shadowOf(main).clickMenuItem(R.id.menu_add_course);
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_input)).setText("   ");
        dialog.findViewById(R.id.btn_submit).performClick();

        assertEquals("请输入课程ID", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open", dialog.isShowing());
    }
}
