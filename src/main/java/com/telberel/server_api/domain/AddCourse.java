/*
 * Gson writes id and studentId as the JSON body; here both are text, while DeleteMember carries an
 * int id.
 */
package com.telberel.server_api.domain;

/**
 * Joins a student to a course.
 */
public class AddCourse {
    private String id;
    private String studentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
