/*
 * Class with no members at all, so an instance carries only its type.
 */
package com.telberel.rhythmschoolstudent.event;

public class PlaceholderNine {
}
