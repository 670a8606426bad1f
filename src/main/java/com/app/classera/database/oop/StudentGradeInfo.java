/*
 * Carries one grade item for a course as seven strings set one by one. categoryTitle, grade and
 * gradeId have getters; the other four fields have setters only. Nothing is checked or derived.
 */
package com.app.classera.database.oop;

/**
 * Holds one StudentGradeInfo row as the database and the screens use it; values are kept as given.
 */
public class StudentGradeInfo {

    private String categoryTitle;
    /**
     * grade and points are separate text values, and the class never computes one from the other.
     */
    private String grade;
    private String gradeId;
    private String courseId;
    private String courseTitle;
    private String lectureId;
    /**
     * points is stored as given, so any numeric use needs a parse and a null check by the caller.
     */
    private String points;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
