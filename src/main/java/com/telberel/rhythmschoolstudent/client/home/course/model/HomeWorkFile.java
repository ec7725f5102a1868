package com.telberel.rhythmschoolstudent.client.home.course.model;

import java.io.File;

/**
 * One attachment of a homework answer: the server resource id and name, and the local file when
 * it was picked on this device.
 */
public class HomeWorkFile {
    private int id;
    private String name;
    private File file;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
