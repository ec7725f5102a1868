package com.telberel.rhythmschoolstudent.event;

/**
 * Posted after the user has joined a course by its join code, so course lists reload.
 */
public class CourseJoinedEvent {
}
