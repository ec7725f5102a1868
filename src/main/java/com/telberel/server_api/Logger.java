/*
 * Receives the HTTP client's log lines, each with an integer priority chosen by the caller.
 */
package com.telberel.server_api;

public interface Logger {
    void log(int priority, String message);
}
