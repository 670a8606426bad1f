/*
 * A mutable bean of sixteen String counters for a dashboard: eight number_of_ fields and eight
 * total_ fields. Setters and getters move each value in and out on its own, and no field is
 * computed from or checked against another. With only the implicit constructor, every counter is
 * null until it is set.
 */
package com.app.classera.database.dashboard;

/**
 * Holds one DataCont row as the database and the screens use it; values are kept as given.
 */
public class DataCont {

    /**
     * These eight values are text, not ints. Summing or comparing them needs Integer.parseInt,
     * which throws NumberFormatException for null or non-numeric strings.
     */
    private String number_of_answers;
    private String number_of_assignments;
    private String number_of_files;
    private String number_of_messages;
    private String number_of_preparations;
    private String number_of_questions;
    private String number_of_submissions;
    private String number_of_vcrs;
    /**
     * The total_ fields are independent of the number_of_ fields. Setting number_of_messages to
     * "3" leaves total_messages unchanged, and the class never checks that a number_of_ value
     * stays within its total.
     */
    private String total_assignments;
    private String total_attachments;
    private String total_messages;
    private String total_preparations;
    /**
     * The names do not pair one to one with the number_of_ fields; this one sits beside
     * number_of_answers, and total_attachments sits beside number_of_files. Matching them up is
     * left to the caller.
     */
    private String total_question_answers;
    private String total_questions;
    private String total_submissions;
    private String total_vcrs;

    public String getNumber_of_answers() {
        return number_of_answers;
    }

    /**
     * Overwrites with no range or format check, so "-1" or "" is accepted.
     */
    public void setNumber_of_answers(String number_of_answers) {
        this.number_of_answers = number_of_answers;
    }

    public String getNumber_of_assignments() {
        return number_of_assignments;
    }

    public void setNumber_of_assignments(String number_of_assignments) {
        this.number_of_assignments = number_of_assignments;
    }

    public String getNumber_of_files() {
        return number_of_files;
    }

    public void setNumber_of_files(String number_of_files) {
        this.number_of_files = number_of_files;
    }

    public String getNumber_of_messages() {
        return number_of_messages;
    }

    public void setNumber_of_messages(String number_of_messages) {
        this.number_of_messages = number_of_messages;
    }

    public String getNumber_of_preparations() {
        return number_of_preparations;
    }

    public void setNumber_of_preparations(String number_of_preparations) {
        this.number_of_preparations = number_of_preparations;
    }

    public String getNumber_of_questions() {
        return number_of_questions;
    }

    public void setNumber_of_questions(String number_of_questions) {
        this.number_of_questions = number_of_questions;
    }

    public String getNumber_of_submissions() {
        return number_of_submissions;
    }

    public void setNumber_of_submissions(String number_of_submissions) {
        this.number_of_submissions = number_of_submissions;
    }

    public String getNumber_of_vcrs() {
        return number_of_vcrs;
    }

    public void setNumber_of_vcrs(String number_of_vcrs) {
        this.number_of_vcrs = number_of_vcrs;
    }

    /**
     * Returns exactly what was set last, or null if nothing was set.
     */
    public String getTotal_assignments() {
        return total_assignments;
    }

    public void setTotal_assignments(String total_assignments) {
        this.total_assignments = total_assignments;
    }

    public String getTotal_attachments() {
        return total_attachments;
    }

    public void setTotal_attachments(String total_attachments) {
        this.total_attachments = total_attachments;
    }

    public String getTotal_messages() {
        return total_messages;
    }

    public void setTotal_messages(String total_messages) {
        this.total_messages = total_messages;
    }

    public String getTotal_preparations() {
        return total_preparations;
    }

    public void setTotal_preparations(String total_preparations) {
        this.total_preparations = total_preparations;
    }

    public String getTotal_question_answers() {
        return total_question_answers;
    }

    public void setTotal_question_answers(String total_question_answers) {
        this.total_question_answers = total_question_answers;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public String getTotal_submissions() {
        return total_submissions;
    }

    public void setTotal_submissions(String total_submissions) {
        this.total_submissions = total_submissions;
    }

    public String getTotal_vcrs() {
        return total_vcrs;
    }

    public void setTotal_vcrs(String total_vcrs) {
        this.total_vcrs = total_vcrs;
    }
}
