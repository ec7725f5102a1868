package com.telberel.server_api.domain;

/**
 * Reports the state of the user's app (e.g. 3 = the app process is gone).
 */
public class AppState {
    private String id;
    private int appState;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    @Override
    public String toString() {
        return "AppState{" +
                "id='" + id + '\'' +
                ", appState=" + appState +
                '}';
    }
}
