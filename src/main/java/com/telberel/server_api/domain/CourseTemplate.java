package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A course as a whole (the template its lessons are made from).
 */
public class CourseTemplate implements Serializable {
    private Integer id;
    private String name;
    private String teacherName;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
