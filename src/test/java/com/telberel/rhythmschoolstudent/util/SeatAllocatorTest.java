/*
 * Checks SeatAllocator.mapUsersToSeats on small layouts where '@' is a seat, '+' an aisle and \r\n
 * ends a row.
 */
package com.telberel.rhythmschoolstudent.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class SeatAllocatorTest {

    @Test
    public void fillsTheSeatsRowByRowSkippingAislesAndNamesTheGridColumn() {
        Map<Integer, String> seats = SeatAllocator.mapUsersToSeats("@+@\r\n@@@", Arrays.asList(11, 12, 13));

        // The aisle takes column 2, so the second user gets 1排3座, not 1排2座.
        assertEquals("1排1座", seats.get(11));
        assertEquals("1排3座", seats.get(12));
        assertEquals("2排1座", seats.get(13));
    }

    @Test
    public void usersBeyondTheSeatsGetNone() {
        Map<Integer, String> seats = SeatAllocator.mapUsersToSeats("@+@", Arrays.asList(11, 12, 13));

        // Only two seats exist, so the third user gets no entry.
        assertEquals(2, seats.size());
        assertEquals(null, seats.get(13));
    }
}
