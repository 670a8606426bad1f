/*
 * Carries one report card list entry as five strings. Each has a getter and a setter that pass
 * values through untouched, and unset fields read as null.
 */
package com.app.classera.database.oop;

/**
 * Holds one ReportCards row as the database and the screens use it; values are kept as given.
 */
public class ReportCards {

    /**
     * countnew is a number in text form, so it needs a null check and a parse before any
     * arithmetic.
     */
    private String countnew;
    /**
     * creadted is stored as plain text, and no date format is checked.
     */
    private String creadted;
    private String id;
    private String title;
    private String type;

    public String getCountnew() {
        return countnew;
    }

    public void setCountnew(String countnew) {
        this.countnew = countnew;
    }

    public String getCreadted() {
        return creadted;
    }

    public void setCreadted(String creadted) {
        this.creadted = creadted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
