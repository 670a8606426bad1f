/*
 * Carries one DiscCommentsDetail entry as six String fields that are set and read through
 * accessors. Values are neither parsed nor checked, and unset fields read as null.
 */
package com.app.classera.database.oop;

/**
 * Holds one DiscCommentsDetail row as the database and the screens use it; values are kept as given.
 */
public class DiscCommentsDetail {

    private String body;
    private String commentsCount;
    private String created;
    private String imgUrl;
    private String name;
    private String id;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * commentsCount is a number held as text, so "10" sorts before "9" when compared as strings.
     * Parse it before any arithmetic or numeric sort.
     */
    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * imgUrl is kept exactly as passed. Nothing confirms that it is a URL or that it is non-empty.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
