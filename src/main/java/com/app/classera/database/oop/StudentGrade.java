package com.app.classera.database.oop;

/**
 * Holds one StudentGrade row as the database and the screens use it; values are kept as given.
 */
public class StudentGrade {

    private String count;
    private String id;
    private String title;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
