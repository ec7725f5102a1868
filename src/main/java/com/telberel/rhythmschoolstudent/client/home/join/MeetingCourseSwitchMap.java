/*
 * Declares an empty final class with no fields or methods.
 */
package com.telberel.rhythmschoolstudent.client.home.join;

public final class MeetingCourseSwitchMap {
}
