package com.telberel.rhythmschoolstudent.event;

/**
 * Posted after the user has left a course, so course lists reload.
 */
public class CourseListChangedEvent {
}
