/*
 * Opens ShowSeatActivity for room 310 with a saved seat label. It then reads the SeatTable's
 * private seatChecker by reflection to see which cells the screen marks. The first test waits for
 * the room's name in the toolbar and checks the marked cell. The second checks that a label beyond
 * the room's rows marks nothing.
 */
package com.telberel.rhythmschoolstudent.client.common.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.qfdqc.views.seattable.SeatTable;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J40 the seat view shows the meeting room's seat map with the student's own seat marked. */
public class ShowSeatActivityTest extends AppTestBase {

    /** 张三's seat screen for room 310, with the saved seat given. */
    private static ShowSeatActivity open(String userSeat) throws Exception {
        login("2020001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSeatActivity.class)
                .putExtra("user_seat", userSeat).putExtra("room_id", "310");
        return Robolectric.buildActivity(ShowSeatActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRoomAndMarksTheUsersSeat() throws Exception {
        ShowSeatActivity seats = open("2排3座");
        final Toolbar toolbar = seats.findViewById(R.id.toolbar);
        waitFor(() -> "行政楼第一会议室".equals(String.valueOf(toolbar.getTitle())));

        SeatTable.SeatChecker checker = ReflectionHelpers.getField(seats.findViewById(R.id.seatView), "seatChecker");
        // Indices count from 0, so 2排3座 (row 2, seat 3) is isSold(1, 2). The cell (0, 2) in the
        // row before it is not marked, and (2, 0) is not a valid seat in this room.
        assertTrue(checker.isSold(1, 2));
        assertFalse(checker.isSold(0, 2));
        assertFalse(checker.isValidSeat(2, 0));
        assertEquals("2排3座", checker.checkedSeatTxt(1, 2)[0]);
    }

    @Test
    public void aSavedSeatBehindTheRoomsLastRowMarksNoSeat() throws Exception {
        ShowSeatActivity seats = open("9排1座");
        // No title is awaited here, so the test waits for the checker itself to be set before
        // using it.
        waitFor(() -> ReflectionHelpers.getField(seats.findViewById(R.id.seatView), "seatChecker") != null);
        SeatTable.SeatChecker checker = ReflectionHelpers.getField(seats.findViewById(R.id.seatView), "seatChecker");
        assertFalse(checker.isSold(0, 0));
    }
}
