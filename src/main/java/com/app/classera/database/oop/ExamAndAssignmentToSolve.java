/*
 * Carries one question as nine String fields, filled through setters and read through getters.
 * Each value is kept as passed and is null until set. Options, timing and response texts are all
 * opaque strings here, so any structure inside them is decoded by the caller.
 */
package com.app.classera.database.oop;

/**
 * Holds one ExamAndAssignmentToSolve row as the database and the screens use it; values are kept as given.
 */
public class ExamAndAssignmentToSolve {

    private String correct_answer_response;
    private String options;
    private String q_id;
    private String question_hint;
    private String question_time_left;
    private String text;
    private String type;
    private String createdDate;
    private String wrong_answer_response;

    public String getCorrect_answer_response() {
        return correct_answer_response;
    }

    public void setCorrect_answer_response(String correct_answer_response) {
        this.correct_answer_response = correct_answer_response;
    }

    /**
     * options holds all choices in a single String. This class does not split it, so the separator
     * format is whatever the producer used.
     */
    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getQuestion_hint() {
        return question_hint;
    }

    public void setQuestion_hint(String question_hint) {
        this.question_hint = question_hint;
    }

    /**
     * question_time_left is text, so a countdown needs parsing first: "30" must become the int 30
     * before it can be decremented. A null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getQuestion_time_left() {
        return question_time_left;
    }

    public void setQuestion_time_left(String question_time_left) {
        this.question_time_left = question_time_left;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * type is a free string with no fixed set of values enforced here, so a typo is stored without
     * complaint.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setWrong_answer_response(String wrong_answer_response) {
        this.wrong_answer_response = wrong_answer_response;
    }
}
