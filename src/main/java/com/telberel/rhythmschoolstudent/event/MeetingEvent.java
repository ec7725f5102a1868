/*
 * Event carrying one Meeting, set in the constructor and exposed read-only through getMeeting.
 */
package com.telberel.rhythmschoolstudent.event;

import com.telberel.server_api.domain.Meeting;

public class MeetingEvent {

    private Meeting meeting;

    public MeetingEvent(Meeting meeting) {
        this.meeting = meeting;
    }

    public Meeting getMeeting() {
        return meeting;
    }
}
