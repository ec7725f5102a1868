/*
 * Carries one session of a meeting: its times, sign window, room, seat and a list of hosts as
 * nested FacilitatorInfo objects. Every field but signStatus is read-only here, so a screen can
 * mark a sign-in locally without fetching the session again. Both classes are Serializable, so a
 * whole session, hosts included, can travel in one piece.
 */
package com.telberel.server_api.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One session of a meeting (detailId) with its room, sign window and hosts.
 */
public class Meeting implements Serializable {
    private int id;
    /**
     * Separate from id, so two sessions of one meeting can share id and differ here.
     */
    private int detailId;
    private String name;
    /**
     * Times are kept as plain strings; nothing here parses or checks their format, so any
     * comparison has to be done by the caller.
     */
    private String actStartTime;
    private String actEndTime;
    private String signStartTime;
    private String signEndTime;
    /**
     * The one field with a setter, so the sign state can change after the session was received
     * while the rest stays as the server sent it.
     */
    private int signStatus;
    private int signWay;
    private int roomId;
    private String roomName;
    private String mck;
    private String userSeat;
    /**
     * Stays null if never filled; the getter hands back this list itself, so callers must check
     * for null and any change they make to it changes this session.
     */
    private List<FacilitatorInfo> facilitatorInfoList;

    public int getId() {
        return id;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getName() {
        return name;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getSignStartTime() {
        return signStartTime;
    }

    public String getSignEndTime() {
        return signEndTime;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignWay() {
        return signWay;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMck() {
        return mck;
    }

    public String getUserSeat() {
        return userSeat;
    }

    public List<FacilitatorInfo> getFacilitatorInfoList() {
        return facilitatorInfoList;
    }

    /**
     * A host of the meeting.
     */
    public static class FacilitatorInfo implements Serializable {
        /**
         * The host's user id is an int here, while workNo stays a string.
         */
        private int userId;
        private String userName;
        private String workNo;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getWorkNo() {
            return workNo;
        }
    }
}
