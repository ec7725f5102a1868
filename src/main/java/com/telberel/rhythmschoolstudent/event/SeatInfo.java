/*
 * Holds a single seat string with a getter and setter; it starts as null.
 */
package com.telberel.rhythmschoolstudent.event;

public class SeatInfo {
    private String userSeat;

    public String getUserSeat() {
        return userSeat;
    }

    public void setUserSeat(String userSeat) {
        this.userSeat = userSeat;
    }
}
