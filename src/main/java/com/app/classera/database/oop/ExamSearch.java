/*
 * Carries one exam search result as eleven String fields, written by setters and read by getters
 * without conversion. It has the same field names as Exams but no shared supertype, so values move
 * between the two types only by copying each field.
 */
package com.app.classera.database.oop;

/**
 * Holds one ExamSearch row as the database and the screens use it; values are kept as given.
 */
public class ExamSearch {

    private String courseId;
    private String courseTitle;
    private String created;
    /**
     * dueTime is kept as text. Checking whether it has passed needs parsing it into a date or time
     * first.
     */
    private String dueTime;
    private String id;
    private String mainCid;
    /**
     * status is free text with no fixed set of values enforced. Compare it with equals, not ==.
     */
    private String status;
    private String title;
    private String countAll;
    private String countNew;
    private String type;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainCid() {
        return mainCid;
    }

    public void setMainCid(String mainCid) {
        this.mainCid = mainCid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountAll(String countAll) {
        this.countAll = countAll;
    }

    public void setCountNew(String countNew) {
        this.countNew = countNew;
    }

    public void setType(String type) {
        this.type = type;
    }
}
