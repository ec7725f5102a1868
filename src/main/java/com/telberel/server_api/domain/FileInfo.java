/*
 * Describes one file kept by the server. Only id and name have setters; extension, size, url,
 * createTime and createUser have getters alone, so nothing in this class assigns them, and they
 * stay null or 0 unless filled from outside the setters.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A file (resource) kept by the server; id is the resourceId of the download address.
 */
public class FileInfo implements Serializable {
    private String id;
    private String name;
    private String extension;
    private long size;
    private String url;
    /**
     * A java.util.Date, which is Serializable, so it does not stop the whole object from going
     * through Java serialization.
     */
    private Date createTime;
    private String createUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }
}
