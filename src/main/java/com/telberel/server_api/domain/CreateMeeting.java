package com.telberel.server_api.domain;

/**
 * Body of MeetingApi.createMeeting; no screen of the app fills it.
 */
public class CreateMeeting {
}
