/*
 * Holds one node of a school tree, either the school itself or a department below it. Every field
 * has a getter and setter, so the object can be built field by field. Nothing here checks that a
 * parentCode matches some other School's code.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * A school or one of its departments (faculty, major, class); level tells which.
 */
public class School implements Serializable {
    private long id;
    private String name;
    private String code;
    /**
     * A string, not an object, so walking up the tree means looking up another School whose code
     * equals this value.
     */
    private String parentCode;
    /**
     * A plain int that starts at 0 when never set; this class gives no meaning to any particular
     * value.
     */
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
