/*
 * Carries one report card detail entry as fifteen strings. They mix action, details, date and
 * attachment text with absence counts, points and exam marks. The class neither validates nor
 * converts, so marks and counts come back as the same text they were set with, and unset fields
 * stay null.
 */
package com.app.classera.database.oop;

/**
 * Holds one ReportCardDetails row as the database and the screens use it; values are kept as given.
 */
public class ReportCardDetails {

    private String action;
    private String actionDetails;
    private String attachment;
    private String behavior;
    private String course;
    /**
     * date is stored as given with no format enforced. Sorting entries by it as text only gives
     * date order if the source format sorts that way.
     */
    private String date;
    private String details;
    /**
     * excusedAbsences and nexcusedAbsences are separate counts kept as text, so a total needs both
     * parsed: "2" and "3" give 5.
     */
    private String excusedAbsences;
    private String id;
    private String nexcusedAbsences;
    /**
     * points is text too, so callers treating it as a number must parse it and handle null.
     */
    private String points;
    /**
     * english, firstTermExam, midTermExam and type are set-only: each has a setter and no getter
     * in this class.
     */
    private String english;
    private String firstTermExam;
    private String midTermExam;
    private String type;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDetails() {
        return actionDetails;
    }

    public void setActionDetails(String actionDetails) {
        this.actionDetails = actionDetails;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getExcusedAbsences() {
        return excusedAbsences;
    }

    public void setExcusedAbsences(String excusedAbsences) {
        this.excusedAbsences = excusedAbsences;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNexcusedAbsences() {
        return nexcusedAbsences;
    }

    public void setNexcusedAbsences(String nexcusedAbsences) {
        this.nexcusedAbsences = nexcusedAbsences;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setFirstTermExam(String firstTermExam) {
        this.firstTermExam = firstTermExam;
    }

    public void setMidTermExam(String midTermExam) {
        this.midTermExam = midTermExam;
    }

    public void setType(String type) {
        this.type = type;
    }
}
