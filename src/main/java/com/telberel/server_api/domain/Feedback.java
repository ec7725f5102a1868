/*
 * Gathers one feedback submission through setters alone; the class has no getters, so within it
 * the values come back out only through toString.
 */
package com.telberel.server_api.domain;

/**
 * A feedback message; type 1 = written by the user, 2 = device information sent by the app.
 */
public class Feedback {
    private String userId;
    private int type;
    private String retroaction;
    private String contact;
    private String phoneModels;
    private String version;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetroaction(String retroaction) {
        this.retroaction = retroaction;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhoneModels(String phoneModels) {
        this.phoneModels = phoneModels;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Quotes each string field and leaves type bare, so a field never set prints as
        // contact='null', which reads the same as the text "null".
        return "Feedback{" +
                "userId='" + userId + '\'' +
                ", type=" + type +
                ", retroaction='" + retroaction + '\'' +
                ", contact='" + contact + '\'' +
                ", phoneModels='" + phoneModels + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
