/*
 * Carries a body, title, name, imageUrl, created value and id as six String fields. A caller sets
 * them one by one and reads them back unchanged. Each starts as null, and nothing validates or
 * trims what is stored.
 */
package com.app.classera.database.oop;

/**
 * Holds one DisDetails row as the database and the screens use it; values are kept as given.
 */
public class DisDetails {

    private String body;
    private String created;
    private String imageUrl;
    private String name;
    private String title;
    private String id;

    /**
     * body is stored verbatim, so any markup or line breaks in it reach the reader exactly as they
     * were set.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
