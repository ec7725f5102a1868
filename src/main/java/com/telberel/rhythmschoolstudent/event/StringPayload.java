/*
 * Holds one string, set in the constructor and read back by getText.
 */
package com.telberel.rhythmschoolstudent.event;

public class StringPayload {
    private String text;

    public StringPayload(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
