/*
 * Carries the summary of one exam as twelve String fields, set and read through accessors. Values
 * are kept exactly as passed and are null until set. Limits, counts and dates are all text, so no
 * arithmetic or comparison happens inside the object.
 */
package com.app.classera.database.oop;

/**
 * Holds one Examinfo row as the database and the screens use it; values are kept as given.
 */
public class Examinfo {

    private String comments;
    private String dueData;
    /**
     * duration is text with no unit recorded here. Turning it into a length of time depends on the
     * convention of whoever produced it.
     */
    private String duration;
    /**
     * max_submissions and student_submissions are counts held as text. To check "2" against "3", a
     * caller must parse both before comparing, because as strings "10" ranks below "9".
     */
    private String max_submissions;
    private String maxMark;
    private String password;
    private String publishDate;
    private String student_submissions;
    private String submissions;
    private String teacherName;
    private String title;
    private String courseName;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * dueData is kept as given, and no date format is enforced.
     */
    public String getDueData() {
        return dueData;
    }

    public void setDueData(String dueData) {
        this.dueData = dueData;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMax_submissions() {
        return max_submissions;
    }

    public void setMax_submissions(String max_submissions) {
        this.max_submissions = max_submissions;
    }

    public String getMaxMark() {
        return maxMark;
    }

    public void setMaxMark(String maxMark) {
        this.maxMark = maxMark;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getStudent_submissions() {
        return student_submissions;
    }

    public void setStudent_submissions(String student_submissions) {
        this.student_submissions = student_submissions;
    }

    public String getSubmissions() {
        return submissions;
    }

    public void setSubmissions(String submissions) {
        this.submissions = submissions;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
