/*
 * A mutable bean of six String fields for one comment on an attachment. Every field starts null
 * and changes only through its setter.
 */
package com.app.classera.database.oop;

/**
 * Holds one AttachmentComments row as the database and the screens use it; values are kept as given.
 */
public class AttachmentComments {

    private String comment;
    /**
     * Stored on each comment object and never counted from a list of comments, so two instances
     * can hold different values.
     */
    private String commentsCount;
    private String created;
    /**
     * No URL format is checked; the string comes back exactly as it was set.
     */
    private String imgUrl;
    private String username;
    private String userId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
