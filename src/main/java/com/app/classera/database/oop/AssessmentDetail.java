/*
 * A mutable bean of seven String fields for one assessment line, with no value derived from
 * another. Fields start null until their setters run.
 */
package com.app.classera.database.oop;

/**
 * Holds one AssessmentDetail row as the database and the screens use it; values are kept as given.
 */
public class AssessmentDetail {

    private String comment;
    /**
     * Marks and the percentage are all text. The percentage is not computed: a studentMark of "8"
     * against a fullmark of "10" does not set it to "80".
     */
    private String fullmark;
    private String indicator;
    private String item;
    private String levelno;
    private String percentage;
    private String studentMark;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFullmark() {
        return fullmark;
    }

    /**
     * No check that the value is numeric or that it is at least studentMark.
     */
    public void setFullmark(String fullmark) {
        this.fullmark = fullmark;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getLevelno() {
        return levelno;
    }

    public void setLevelno(String levelno) {
        this.levelno = levelno;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getStudentMark() {
        return studentMark;
    }

    public void setStudentMark(String studentMark) {
        this.studentMark = studentMark;
    }
}
