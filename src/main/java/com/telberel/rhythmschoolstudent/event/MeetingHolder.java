/*
 * Wraps one Meeting, which is set only in the constructor and read back through getMeeting.
 */
package com.telberel.rhythmschoolstudent.event;

import com.telberel.server_api.domain.Meeting;

public class MeetingHolder {
    private Meeting meeting;
    public MeetingHolder(Meeting meeting){
        this.meeting = meeting;
    }

    public Meeting getMeeting() {
        return meeting;
    }
}
