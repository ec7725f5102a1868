package com.telberel.rhythmschoolstudent.event;

/**
 * Posted after a course has been removed from the user's courses.
 */
public class CourseDeletedEvent {
}
