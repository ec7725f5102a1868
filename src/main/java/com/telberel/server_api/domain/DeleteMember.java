/*
 * Request body that takes a student out of a course; it mirrors AddCourse, but its id is an int,
 * so Gson writes it as a number.
 */
package com.telberel.server_api.domain;

/**
 * Takes a student out of a course.
 */
public class DeleteMember {
    private int id;
    private String studentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
