/*
 * Carries one course material search result as fourteen String fields, each stored by its setter
 * exactly as passed, null included. It shares all fourteen field names with CourseMaterial, which
 * also has subjectid. The two are still separate types with no common supertype, so one cannot be
 * passed where the other is expected, and moving data between them needs field-by-field copying.
 */
package com.app.classera.database.oop;

/**
 * Holds one CourseMaterialSearch row as the database and the screens use it; values are kept as given.
 */
public class CourseMaterialSearch {

    private String attachType;
    private String attachUrl;
    private String coursetitle;
    private String created;
    private String id;
    private String likes;
    private String teacher;
    private String title;
    private String countall;
    private String countnew;
    private String courseid;
    private String desc;
    private String state;
    private String type;

    /**
     * Getters hand back the stored reference unchanged. Since String is immutable, a caller cannot
     * alter the object's state through that reference.
     */
    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * countall arrives as text here, just as in CourseMaterial. It is not parsed at this point, so
     * a malformed count such as "abc" is stored without complaint and fails only when a caller
     * parses it.
     */
    public void setCountall(String countall) {
        this.countall = countall;
    }

    public void setCountnew(String countnew) {
        this.countnew = countnew;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
