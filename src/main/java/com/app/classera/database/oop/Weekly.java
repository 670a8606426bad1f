/*
 * Carries one weekly plan entry as seven strings for a course lesson on a given day. Six fields
 * have getters and setters; day_ind has a setter only. Values pass through unchanged, and unset
 * ones read as null.
 */
package com.app.classera.database.oop;

/**
 * Holds one Weekly row as the database and the screens use it; values are kept as given.
 */
public class Weekly {

    private String comment;
    private String course_id;
    private String course_title;
    /**
     * day and day_ind are set separately, so nothing keeps the two in step. Sorting entries by day
     * as text gives alphabetical order, not calendar order.
     */
    private String day;
    private String lesson_title;
    /**
     * preparation_id and course_id are ids kept as strings, so compare them with equals.
     */
    private String preparation_id;
    private String day_ind;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    public String getPreparation_id() {
        return preparation_id;
    }

    public void setPreparation_id(String preparation_id) {
        this.preparation_id = preparation_id;
    }

    public void setDay_ind(String day_ind) {
        this.day_ind = day_ind;
    }
}
