/*
 * Carries one video listing as fifteen strings: nine with getters and setters, and six with
 * setters only. Nothing is computed; likes and the counts stay text, and any field never set is
 * null. There is no equals or hashCode, so a list of these rows finds items by reference unless a
 * caller compares ids.
 */
package com.app.classera.database.oop;

/**
 * Holds one Videos row as the database and the screens use it; values are kept as given.
 */
public class Videos {

    /**
     * attachUrl is kept as plain text; it is not parsed or checked as a URL here.
     */
    private String attachUrl;
    private String by;
    private String countnew;
    /**
     * courseid and course are separate fields, and the class does not keep them in agreement.
     */
    private String courseid;
    private String coursetitle;
    private String created;
    private String id;
    /**
     * likes is a count as text. Adding a like means parsing "4" to 4, adding one and storing "5"
     * back through setLikes.
     */
    private String likes;
    private String title;
    private String attachtype;
    private String countall;
    private String course;
    private String state;
    private String truncateddes;
    private String type;

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getCountnew() {
        return countnew;
    }

    public void setCountnew(String countnew) {
        this.countnew = countnew;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursetitle() {
        return coursetitle;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
    }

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

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttachtype(String attachtype) {
        this.attachtype = attachtype;
    }

    public void setCountall(String countall) {
        this.countall = countall;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTruncateddes(String truncateddes) {
        this.truncateddes = truncateddes;
    }

    public void setType(String type) {
        this.type = type;
    }
}
