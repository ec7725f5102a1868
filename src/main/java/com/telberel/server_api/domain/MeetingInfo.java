package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A meeting room; seat is the room's seat layout text.
 */
public class MeetingInfo implements Serializable {
    private String name;
    private String seat;

    public String getName() {
        return name;
    }

    public String getSeat() {
        return seat;
    }
}
