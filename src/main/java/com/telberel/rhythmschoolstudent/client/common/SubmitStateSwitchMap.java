/*
 * Declares a final class that has no members of its own.
 */
package com.telberel.rhythmschoolstudent.client.common;

public final class SubmitStateSwitchMap {
}
