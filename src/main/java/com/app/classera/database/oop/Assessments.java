/*
 * A mutable bean of seven String fields for one assessment entry in a list. Values go in through
 * setters; every field is null until set.
 */
package com.app.classera.database.oop;

/**
 * Holds one Assessments row as the database and the screens use it; values are kept as given.
 */
public class Assessments {

    /**
     * Kept as text with no date parsing, so it sorts only as a string does.
     */
    private String created;
    private String id;
    /**
     * A count held as text; parse it before comparing, since "10" sorts before "9" as a string.
     */
    private String newCount;
    private String state;
    private String title;
    private String allCount;
    private String type;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
