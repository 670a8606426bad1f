/*
 * A mutable holder of five String fields, each null until set; getters return exactly the
 * reference the matching setter last stored.
 */
package com.app.classera.database.proftoflio;

/**
 * Holds one Eport row as the database and the screens use it; values are kept as given.
 */
public class Eport {

    private String brief;
    private String id;
    private String image_url;
    private String title;
    /**
     * A view count kept as text: nothing here parses it or adds to it, so a value like "12" is
     * stored and returned unchanged.
     */
    private String total_views;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }
}
