package com.telberel.rhythmschoolstudent.event;

/** A group was left (EXIST) or deleted (DELETE); being a ClearEvent, it also reloads the group lists. */
public class ExistenceEvent extends ClearEvent {

    private ExistenceState state;
    private long id;

    public ExistenceEvent(ExistenceState state, long id) {
        this.state = state;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public enum ExistenceState {
        EXIST, DELETE
    }
}
