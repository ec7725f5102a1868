package com.telberel.rhythmschoolstudent.event;

public class ExistenceEvent {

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
