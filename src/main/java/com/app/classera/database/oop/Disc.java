/*
 * Carries one Disc entry as six String fields, written by setters and read by getters. Any field
 * never set stays null, and no value is checked.
 */
package com.app.classera.database.oop;

/**
 * Holds one Disc row as the database and the screens use it; values are kept as given.
 */
public class Disc {

    /**
     * count is text. Adding to it, such as turning "2" into 3, needs Integer.parseInt first, which
     * throws NumberFormatException on null or non-digit text.
     */
    private String count;
    private String created;
    private String id;
    private String owner;
    private String title;
    private String type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * created is stored as text with no format enforced. Ordering entries by it gives character
     * order unless the value is parsed.
     */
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
