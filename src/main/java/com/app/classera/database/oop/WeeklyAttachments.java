package com.app.classera.database.oop;

/**
 * Holds one WeeklyAttachments row as the database and the screens use it; values are kept as given.
 */
public class WeeklyAttachments {

    private String title;
    private String url;
    private String course_id;
    private String preparation_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setPreparation_id(String preparation_id) {
        this.preparation_id = preparation_id;
    }
}
