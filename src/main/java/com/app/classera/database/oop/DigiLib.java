/*
 * Carries one digital library item as twenty-three String fields, more than any other type here.
 * Each field is written by a setter with no check and, where a getter exists, read back as the
 * stored reference. Counters, flags and URLs are all plain text, so nothing in the object keeps
 * them consistent with one another.
 */
package com.app.classera.database.oop;

/**
 * Holds one DigiLib row as the database and the screens use it; values are kept as given.
 */
public class DigiLib {

    /**
     * att_url, attachment and image_url are three independent strings, and the class does not
     * derive one from another. A caller that changes one and wants the others to match must set
     * each of them.
     */
    private String att_url;
    private String attachment;
    private String attachment_type;
    private String course_title;
    private String created;
    /**
     * i_likes and i_understand are stored apart from like_count and understand_count, and setting
     * one leaves the others unchanged. For the count to follow a change, the caller has to parse
     * like_count, adjust it (for example "4" to "5") and set it back.
     */
    private String i_likes;
    private String i_understand;
    private String id;
    private String image_url;
    /**
     * like_count and likes are two separate fields with no link here, so setting one does not
     * update the other.
     */
    private String like_count;
    /**
     * original_filename is kept as given. Any path separators or extension in it are neither
     * stripped nor checked.
     */
    private String original_filename;
    private String teacher_full_name;
    private String comments;
    private String content_type;
    private String course_id;
    private String level_title;
    private String likes;
    private String school_name;
    /**
     * total_views is text, so comparing two items with compareTo ranks "9" above "10". Parse it to
     * a number to get numeric order.
     */
    private String total_views;
    private String type;
    private String understand;
    private String understand_count;
    private String user_id;

    public String getAtt_url() {
        return att_url;
    }

    public void setAtt_url(String att_url) {
        this.att_url = att_url;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachment_type() {
        return attachment_type;
    }

    public void setAttachment_type(String attachment_type) {
        this.attachment_type = attachment_type;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getI_likes() {
        return i_likes;
    }

    public void setI_likes(String i_likes) {
        this.i_likes = i_likes;
    }

    public String getI_understand() {
        return i_understand;
    }

    public void setI_understand(String i_understand) {
        this.i_understand = i_understand;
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

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getOriginal_filename() {
        return original_filename;
    }

    public void setOriginal_filename(String original_filename) {
        this.original_filename = original_filename;
    }

    public String getTeacher_full_name() {
        return teacher_full_name;
    }

    public void setTeacher_full_name(String teacher_full_name) {
        this.teacher_full_name = teacher_full_name;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnderstand(String understand) {
        this.understand = understand;
    }

    public void setUnderstand_count(String understand_count) {
        this.understand_count = understand_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
