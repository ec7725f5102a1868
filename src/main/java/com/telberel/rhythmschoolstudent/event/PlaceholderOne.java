/*
 * Empty final class with no members, so an instance carries only its type.
 */
package com.telberel.rhythmschoolstudent.event;

public final class PlaceholderOne {
}
