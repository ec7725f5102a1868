/*
 * A plain data holder for one course entry, filled through setters and read by the course table.
 * startSection counts from 1, and sectionSpan sets the block's height in sections. color is passed
 * to CourseColors.getColor to get the block fill, and content and room make up its text.
 */
package com.telberel.coursetable.model;

public class CourseEntry {
    private int id;
    private String content;
    private int startSection;
    private int sectionSpan;
    private int color;
    private int dayOfWeek;
    private String room;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartSection() {
        return startSection;
    }

    public void setStartSection(int startSection) {
        this.startSection = startSection;
    }

    public int getSectionSpan() {
        return sectionSpan;
    }

    public void setSectionSpan(int sectionSpan) {
        this.sectionSpan = sectionSpan;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
