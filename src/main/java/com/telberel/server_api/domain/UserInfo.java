/*
 * Holds the signed-in user. id, type, token, bind and the university, faculty, major and class
 * names have getters only, so they keep what was received. Name, work number, phone, sex, picture
 * and university id can be edited in place. equals and hashCode rest only on id, so two copies of
 * one user count as equal even when their other fields differ.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it from login; also sent back by UserApi.updateUser.
 */
public class UserInfo implements Serializable {
    private String id;
    private String name;
    private String workNo;
    private String phone;
    private int sex;
    private int type;
    /**
     * Read-only here, so changing the user's details through the setters leaves the token as it
     * was.
     */
    private String token;
    private boolean bind;
    private String pictureId;
    private long universityId;
    private String universityName;
    private String facultyName;
    private String majorName;
    private String className;
    /**
     * Boxed Integer, so it stays null when absent and must be checked before it is used as an int.
     */
    private Integer nativadsStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public boolean isBind() {
        return bind;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public long getUniversityId() {
        return universityId;
    }

    public void setUniversityId(long universityId) {
        this.universityId = universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getClassName() {
        return className;
    }

    public Integer getNativadsStatus() {
        return nativadsStatus;
    }

    // One person, whichever copy (server list or passed in an Intent)
    @Override
    public boolean equals(Object o) {
        // The same-object check comes first, so comparing a copy with itself never reaches the
        // field comparison.
        if (this == o) return true;
        if (!(o instanceof UserInfo)) return false;
        String otherId = ((UserInfo) o).id;
        // Null-safe: two users whose id is null count as equal, and a null id never equals a
        // non-null one.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal users get equal hashes; a null id gives 0.
        return id == null ? 0 : id.hashCode();
    }
}
