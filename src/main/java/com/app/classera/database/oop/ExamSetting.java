/*
 * Carries the settings of one exam attempt as fourteen String fields, set through setters and, for
 * several, read back through getters. Flags, times and marks are all text, so this class does no
 * timing or checking. Code that relies on a value must parse it itself.
 */
package com.app.classera.database.oop;

/**
 * Holds one ExamSetting row as the database and the screens use it; values are kept as given.
 */
public class ExamSetting {

    private String questionTime;
    /**
     * showHints and showResponse are held as text, not booleans. The values that mean on or off
     * are decided by the code that reads them.
     */
    private String showHints;
    private String showResponse;
    private String submissionId;
    /**
     * timeLeft is text. To drive a timer, a caller parses it, for example "90" to the int 90; a
     * null value makes Integer.parseInt throw NumberFormatException.
     */
    private String timeLeft;
    private String title;
    private String comments;
    private String dueDatetime;
    private String maxMark;
    private String publishingDateTime;
    private String startedExam;
    private String statringTime;
    private String submitAttachments;
    /**
     * timeOut and timeLeft are independent, so setting one does not change the other.
     */
    private String timeOut;

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getShowHints() {
        return showHints;
    }

    public void setShowHints(String showHints) {
        this.showHints = showHints;
    }

    public String getShowResponse() {
        return showResponse;
    }

    public void setShowResponse(String showResponse) {
        this.showResponse = showResponse;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDueDatetime(String dueDatetime) {
        this.dueDatetime = dueDatetime;
    }

    public void setMaxMark(String maxMark) {
        this.maxMark = maxMark;
    }

    public void setPublishingDateTime(String publishingDateTime) {
        this.publishingDateTime = publishingDateTime;
    }

    public void setStartedExam(String startedExam) {
        this.startedExam = startedExam;
    }

    public void setStatringTime(String statringTime) {
        this.statringTime = statringTime;
    }

    public void setSubmitAttachments(String submitAttachments) {
        this.submitAttachments = submitAttachments;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }
}
