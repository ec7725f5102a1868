package com.telberel.rhythmschoolstudent.event;

/**
 * Posted after the user has joined a meeting by its join code, so meeting lists reload.
 */
public class MeetingJoinedEvent {
}
