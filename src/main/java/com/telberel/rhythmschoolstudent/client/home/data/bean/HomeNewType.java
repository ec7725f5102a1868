package com.telberel.rhythmschoolstudent.client.home.data.bean;

/**
 * Distinguishes a home-screen item that is a course from one that is a meeting.
 */
public enum HomeNewType {
    COURSE,
    MEETING
}
