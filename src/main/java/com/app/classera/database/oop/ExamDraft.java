/*
 * Carries one ExamDraft record as five String fields. Each has a getter and a setter that store
 * and return the value unchanged, and each is null until set.
 */
package com.app.classera.database.oop;

/**
 * Holds one ExamDraft row as the database and the screens use it; values are kept as given.
 */
public class ExamDraft {

    /**
     * fatherId, q_id and submissionId are separate values, and no link between them is checked
     * here. A record with a q_id but no submissionId is still accepted.
     */
    private String fatherId;
    private String q_id;
    private String submissionId;
    private String text;
    private String type;

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getText() {
        return text;
    }

    /**
     * text is stored verbatim, including an empty string, which stays distinct from null.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
