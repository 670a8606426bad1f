/*
 * Carries one exam score summary as five strings, each with a plain getter and setter. No mark is
 * compared with another or computed here.
 */
package com.app.classera.database.oop;

/**
 * Holds one ScoreExam row as the database and the screens use it; values are kept as given.
 */
public class ScoreExam {

    /**
     * maxMark and submissionMarkm are both text, so a percentage needs both parsed: "18" out of
     * "20" gives 18 / 20 * 100 = 90.
     */
    private String maxMark;
    /**
     * retake and show_answers are flags held as strings, so test them by text comparison and allow
     * for null.
     */
    private String retake;
    private String show_answers;
    private String submissionMarkm;
    private String title;

    public String getMaxMark() {
        return maxMark;
    }

    public void setMaxMark(String maxMark) {
        this.maxMark = maxMark;
    }

    public String getRetake() {
        return retake;
    }

    public void setRetake(String retake) {
        this.retake = retake;
    }

    public String getShow_answers() {
        return show_answers;
    }

    public void setShow_answers(String show_answers) {
        this.show_answers = show_answers;
    }

    public String getSubmissionMarkm() {
        return submissionMarkm;
    }

    public void setSubmissionMarkm(String submissionMarkm) {
        this.submissionMarkm = submissionMarkm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
