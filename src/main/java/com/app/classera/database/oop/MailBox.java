/*
 * Carries one mailbox message as twenty strings covering message text, sender, read and flag
 * state, and counters. Each field is set on its own, with no validation and no link between
 * fields. read, deleted, hasattach and isDraft are strings rather than booleans, so a caller
 * testing them compares text and must handle null, the value of any field not yet set. The class
 * adds no equals, hashCode or toString, so instances compare by identity.
 */
package com.app.classera.database.oop;

/**
 * Holds one MailBox row as the database and the screens use it; values are kept as given.
 */
public class MailBox {

    private String body;
    /**
     * countnew is a count in text form. Integer.parseInt throws NumberFormatException on null or
     * non-digit text, so callers must check the value before converting it.
     */
    private String countnew;
    private String created;
    private String fullname;
    /**
     * messageid and id are both kept, and the class does not require them to match.
     */
    private String messageid;
    private String priority;
    /**
     * read holds the flag as text. A field never set is null, which callers must tell apart from
     * any real flag value.
     */
    private String read;
    private String senderid;
    private String senderphtoto;
    private String title;
    private String type;
    /**
     * From countall down to state the fields have setters only, and the class offers no getter for
     * any of them.
     */
    private String countall;
    private String deleted;
    private String hasattach;
    private String id;
    private String isDraft;
    private String recipient;
    private String schoolid;
    private String semesterid;
    private String state;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCountnew() {
        return countnew;
    }

    public void setCountnew(String countnew) {
        this.countnew = countnew;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderphtoto() {
        return senderphtoto;
    }

    public void setSenderphtoto(String senderphtoto) {
        this.senderphtoto = senderphtoto;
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

    public void setCountall(String countall) {
        this.countall = countall;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setHasattach(String hasattach) {
        this.hasattach = hasattach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSemesterid(String semesterid) {
        this.semesterid = semesterid;
    }

    public void setState(String state) {
        this.state = state;
    }
}
