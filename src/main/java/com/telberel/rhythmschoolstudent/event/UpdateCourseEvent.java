package com.telberel.rhythmschoolstudent.event;

/**
 * Asks the home screen to reload its current course and meeting card.
 */
public class UpdateCourseEvent {
}
