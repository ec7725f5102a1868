/*
 * Holds an immutable-looking record of one home-screen item: its id, its course-or-meeting type,
 * title, time and address. Value equality covers all five fields.
 */
package com.telberel.rhythmschoolstudent.client.home.data.bean;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNewBean {

    private final int id;
    private final HomeNewType type;
    private String title;
    private final String time;
    private final String address;

    /**
     * A null type, title, time or address fails the Kotlin parameter check with an exception,
     * while id can be any int.
     */
    public HomeNewBean(int id, HomeNewType type, String title, String time, String address) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.id = id;
        this.type = type;
        this.title = title;
        this.time = time;
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final HomeNewType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal to itself; otherwise every field must match, with the text
        // fields compared by their equals method.
        if (this != obj) {
            if (obj instanceof HomeNewBean) {
                HomeNewBean homeNewBean = (HomeNewBean) obj;
                if ((this.id == homeNewBean.id) && Intrinsics.areEqual(this.type, homeNewBean.type) && Intrinsics.areEqual(this.title, homeNewBean.title) && Intrinsics.areEqual(this.time, homeNewBean.time) && Intrinsics.areEqual(this.address, homeNewBean.address)) {
                    return true;
                }
            }
            return false;
        } else return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the usual multiply-by-31 chain, so equal beans hash alike. For
        // example, id 1 with all other hashes 0 gives ((31*31)*31)*31 = 923521.
        int idPart = this.id * 31;
        Object field = this.type;
        int addressHash = 0;
        int typeHash = field != null ? field.hashCode() : 0;
        field = this.title;
        int titleHash = field != null ? field.hashCode() : 0;
        field = this.time;
        int timeHash = field != null ? field.hashCode() : 0;
        String address = this.address;
        if (address != null) {
            addressHash = address.hashCode();
        }
        return (((idPart + typeHash) * 31 + titleHash) * 31 + timeHash) * 31 + addressHash;
    }

    @Override
    public String toString() {
        return "HomeNewBean(id=" + this.id + ", type=" + this.type + ", title=" + this.title + ", time=" + this.time + ", address=" + this.address + ")";
    }
}
