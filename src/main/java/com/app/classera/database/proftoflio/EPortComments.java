package com.app.classera.database.proftoflio;

/**
 * Holds one EPortComments row as the database and the screens use it; values are kept as given.
 */
public class EPortComments {

    private String avatar;
    private String comment;
    private String date;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
