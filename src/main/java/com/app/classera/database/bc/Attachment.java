/*
 * A plain mutable bean of thirteen String fields for one attachment entry, filled through setters
 * and read back through getters. It has no constructor of its own, so a new instance starts with
 * every field null and a getter returns null until its setter has run.
 */
package com.app.classera.database.bc;

/**
 * Holds one Attachment row as the database and the screens use it; values are kept as given.
 */
public class Attachment {

    private String id;
    private String mainType;
    private String prepId;
    private String publish_date;
    /**
     * Held as text rather than a boolean, and the class puts no limit on which strings it accepts.
     */
    private String read;
    /**
     * Both counters are text, and read_percentage is never worked out from read_count and
     * total_count. Compared as strings, "10" sorts before "9", so a caller ordering by them must
     * parse first.
     */
    private String read_count;
    private String read_percentage;
    private String sections;
    private String title;
    private String total_count;
    private String totalSection;
    private String type;
    private String vsCount;

    public String getId() {
        return id;
    }

    /**
     * Overwrites the previous value with no check, and passing null clears it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getPrepId() {
        return prepId;
    }

    public void setPrepId(String prepId) {
        this.prepId = prepId;
    }

    /**
     * The date comes back exactly as it was stored; nothing here parses it or checks its format.
     */
    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getRead_percentage() {
        return read_percentage;
    }

    public void setRead_percentage(String read_percentage) {
        this.read_percentage = read_percentage;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotalSection() {
        return totalSection;
    }

    public void setTotalSection(String totalSection) {
        this.totalSection = totalSection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVsCount(String vsCount) {
        this.vsCount = vsCount;
    }
}
