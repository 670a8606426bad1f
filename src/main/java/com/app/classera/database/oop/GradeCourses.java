package com.app.classera.database.oop;

/**
 * Holds one GradeCourses row as the database and the screens use it; values are kept as given.
 */
public class GradeCourses {

    private String coursename;
    private String id;

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
