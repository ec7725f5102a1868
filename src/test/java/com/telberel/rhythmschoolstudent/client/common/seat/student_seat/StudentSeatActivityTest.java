/*
 * Drives seat choice from the course detail of lesson 1103. openChooser logs in, opens the detail,
 * waits for it to show the saved seat, clicks grid item 5 to start StudentSeatActivity and waits
 * until the seat map has rows. tap turns a cell index into a touch at that cell's centre, using
 * layout fields of SeatTable read by reflection. Saving through the menu updates the course member
 * record for course 100 and user 1001. The detail is kept in a field so a test can check the label
 * it shows afterwards.
 */
package com.telberel.rhythmschoolstudent.client.common.seat.student_seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qfdqc.views.seattable.SeatTable;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivityTest;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J11: the student picks a seat on the classroom's map; it is saved and the detail shows it. */
public class StudentSeatActivityTest extends AppTestBase {

    /**
     * Reads a private numeric field of SeatTable by reflection and widens it to float, so int and
     * float fields are read the same way.
     */
    private static float field(SeatTable seats, String name) throws Exception {
        Field field = SeatTable.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(seats)).floatValue();
    }

    /** A finger tap on the cell (row, column) of the seat map, counted from 0. */
    private static void tap(SeatTable seats, int row, int column) throws Exception {
        // Draws once onto an off-screen bitmap of the view's size before the layout fields are
        // read, so they describe a drawn table.
        seats.draw(new Canvas(Bitmap.createBitmap(seats.getWidth(), seats.getHeight(), Bitmap.Config.ARGB_8888)));
        float cell = field(seats, "cellSize");
        // Aims at the centre of the cell. For column 4 and a cellSize of 40, x is gridLeft + 4.5 ×
        // 40 = gridLeft + 180.
        float x = field(seats, "gridLeft") + (column + 0.5f) * cell;
        float y = field(seats, "gridTop") + (row + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and the same time form a tap, with no movement
        // between them.
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private CourseDetailActivity detail;

    /** The seat chooser as the detail of lesson 1103 opens it, once the detail shows the saved seat. */
    private StudentSeatActivity openChooser(String savedSeat) throws Exception {
        login("2020001", "123456");
        CourseDetailActivityTest.seeWifi();
        detail = CourseDetailActivityTest.open(CourseDetailActivityTest.courseDetail(1103));
        final TextView seatLabel = detail.findViewById(R.id.tv_seat);
        waitFor(() -> seatLabel.getText().toString().contains(savedSeat));
        GridView grid = detail.findViewById(R.id.gv_course_interactive);
        grid.performItemClick(null, 5, 5);
        Intent request = nextStarted(detail);
        assertEquals(StudentSeatActivity.class.getName(), request.getComponent().getClassName());

        final StudentSeatActivity chooser = Robolectric.buildActivity(StudentSeatActivity.class, request).setup().get();
        assertEquals("已选座(" + savedSeat + ")", chooser.getSupportActionBar().getTitle().toString());
        final SeatTable seats = chooser.findViewById(R.id.seatView);
        // Waits until the table's row field is positive, which means the map has rows to tap.
        waitFor(() -> field(seats, "row") > 0);
        return chooser;
    }

    @Test
    public void theChosenSeatIsSavedAndShownOnTheDetail() throws Exception {
        final StudentSeatActivity chooser = openChooser("1排1座");
        SeatTable seats = chooser.findViewById(R.id.seatView);
        // Of the two taps, the later one on grid cell (2, 4) is what gets saved, and it is
        // asserted as 3排4座.
        tap(seats, 0, 0);
        tap(seats, 2, 4);
        shadowOf(chooser).clickMenuItem(R.id.menu_save_seat);

        waitFor(chooser::isFinishing);
        assertEquals("3排4座", server().store().find("courseMembers", "courseId", "100", "userId", "1001").get("seat").getAsString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_seat)).getText().toString().contains("3排4座"));
    }

    @Test
    public void theSavedSeatIsMarkedWhereItIsAndAnUnpickedSeatIsNotSaved() throws Exception {
        JsonObject member = server().store().find("courseMembers", "courseId", "100", "userId", "1001");
        // Changes the seat in the server's stored member record before opening, so the chooser's
        // title starts from 2排5座. The same object is read after saving.
        member.addProperty("seat", "2排5座");
        final StudentSeatActivity chooser = openChooser("2排5座");
        SeatTable seats = chooser.findViewById(R.id.seatView);
        // Tapping the saved seat's cell and then tapping (3, 0) twice leaves no seat picked.
        // Saving then only shows 请先选座 (choose a seat first) and the screen stays open.
        tap(seats, 1, 5);
        tap(seats, 3, 0);
        tap(seats, 3, 0);
        shadowOf(chooser).clickMenuItem(R.id.menu_save_seat);
        assertEquals("请先选座", ShadowToast.getTextOfLatestToast());

        // A third tap on (3, 0) picks it again, and saving now finishes the screen with 4排1座
        // stored.
        tap(seats, 3, 0);
        shadowOf(chooser).clickMenuItem(R.id.menu_save_seat);
        waitFor(chooser::isFinishing);
        assertEquals("4排1座", member.get("seat").getAsString());
    }
}
