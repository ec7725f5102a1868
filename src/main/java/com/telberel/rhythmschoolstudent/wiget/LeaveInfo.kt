/*
 * Immutable value type wrapping a single reason string.
 */
package com.telberel.rhythmschoolstudent.wiget

data class LeaveInfo(val reason:String)
