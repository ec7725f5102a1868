package com.telberel.rhythmschoolstudent.event;

/**
 * Posted after a login has saved a new user and token, so screens showing account data reload.
 */
public class AccountChangedEvent {
}
