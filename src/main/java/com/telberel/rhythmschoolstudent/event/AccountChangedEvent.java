package com.telberel.rhythmschoolstudent.event;

import com.telberel.server_api.domain.Course;

/**
 * Posted after a login has saved a new user and token, so screens showing account data reload.
 */
public class AccountChangedEvent {

    /** The course whose state changed, if the poster names one. */
    private Course course;

    public Course getCourse() {
        return course;
    }
}
