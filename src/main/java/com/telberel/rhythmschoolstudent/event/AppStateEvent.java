/*
 * Immutable event holding a request flag and an integer code, both fixed in the constructor.
 * toString prints them as isReq and code.
 */
package com.telberel.rhythmschoolstudent.event;

public class AppStateEvent {

    private boolean requested;
    private int code;

    public AppStateEvent(boolean requested, int code) {
        this.requested = requested;
        this.code = code;
    }

    public boolean isRequest() {
        return requested;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AppStateEvent{" + "isReq=" + requested + ", code=" + code + '}';
    }
}
