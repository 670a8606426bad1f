/*
 * A mutable bean of fifteen String fields for one attachment's detail: its content, its author and
 * the viewer's reactions. Setters and getters pass each value through unchanged and link no field
 * to another. Every field is null until set.
 */
package com.app.classera.database.oop;

/**
 * Holds one AttachmentData row as the database and the screens use it; values are kept as given.
 */
public class AttachmentData {

    private String course;
    private String creationDate;
    private String filename;
    /**
     * These two flags are strings rather than booleans, and the class accepts any text for them.
     */
    private String isLike;
    private String isUnderstand;
    /**
     * Not kept in step with isLike. Changing isLike through its setter leaves this count as it
     * was, so a caller that toggles a like must also update the count.
     */
    private String likeCount;
    private String title;
    private String type;
    /**
     * Neither url nor userImage is checked as a URL, and either may be null or empty.
     */
    private String url;
    private String userId;
    private String userImage;
    private String userName;
    private String body;
    private String id;
    private String understandCount;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsUnderstand() {
        return isUnderstand;
    }

    public void setIsUnderstand(String isUnderstand) {
        this.isUnderstand = isUnderstand;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getId() {
        return id;
    }

    /**
     * Replaces the id with no check; null is allowed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUnderstandCount(String understandCount) {
        this.understandCount = understandCount;
    }
}
