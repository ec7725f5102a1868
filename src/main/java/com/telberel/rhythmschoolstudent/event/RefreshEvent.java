/*
 * Has no fields or methods; any meaning comes from its type alone.
 */
package com.telberel.rhythmschoolstudent.event;

public class RefreshEvent {
}
