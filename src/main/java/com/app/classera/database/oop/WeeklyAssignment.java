/*
 * A plain holder of seven String fields with no constructor logic; each field is null until its
 * setter runs, and every setter overwrites the previous value without checking or converting it.
 */
package com.app.classera.database.oop;

/**
 * Holds one WeeklyAssignment row as the database and the screens use it; values are kept as given.
 */
public class WeeklyAssignment {

    /**
     * Ids, status and type are all held as text, so no numeric range or allowed set of values is
     * enforced here.
     */
    private String assignment_id;
    private String c_id;
    private String status;
    private String title;
    private String course_id;
    private String preparation_id;
    private String type;

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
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

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setPreparation_id(String preparation_id) {
        this.preparation_id = preparation_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
