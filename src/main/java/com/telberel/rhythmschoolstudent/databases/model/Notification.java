/*
 * Stores one received notification as a row of the "notification" table, with each field mapped to
 * the column named above it.
 */
package com.telberel.rhythmschoolstudent.databases.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * A push notification as it arrived (title, text, type), kept in the local database.
 */
@Table("notification")
public class Notification {

    @Column("title")
    private String title;

    @Column("content")
    private String content;

    @Column("content_type")
    private String contentType;

    public Notification() {
    }

    /**
     * All three values are taken as given; nothing is checked or trimmed.
     */
    public Notification(String title, String content, String contentType) {
        this.title = title;
        this.content = content;
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
