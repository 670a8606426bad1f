package com.app.classera.database.oop;

/**
 * Holds one Transcript row as the database and the screens use it; values are kept as given.
 */
public class Transcript {

    private String grade;
    private String point;
    private String title;
    private String id;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }
}
