package com.telberel.server_api.domain;

/**
 * The seat a student picks in the room of a course; seat reads like "3排5座".
 */
public class UpdateSeat {
    private int id;
    private int roomId;
    private String studentId;
    private String seat;

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
