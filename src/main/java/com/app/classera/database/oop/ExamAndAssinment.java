/*
 * Carries one exam or assignment item as fifteen String fields holding marks, answers, choices and
 * dates, each set and read without conversion. Unset fields are null. No method derives one field
 * from another, so related values such as result and the two answer fields stay as the caller set
 * them.
 */
package com.app.classera.database.oop;

/**
 * Holds one ExamAndAssinment row as the database and the screens use it; values are kept as given.
 */
public class ExamAndAssinment {

    /**
     * allChoices packs every choice into one String. Splitting it is left to the code that reads
     * it.
     */
    private String allChoices;
    private String attachmnetId;
    /**
     * correctAnswer and studentAnswer are stored apart. Nothing here compares them or fills result
     * from them, so result holds whatever the caller last set.
     */
    private String correctAnswer;
    private String dueTime;
    private String id;
    private String publishDate;
    private String result;
    private String studentAnswer;
    private String text;
    private String title;
    /**
     * totalMark is text. Computing a percentage from it, such as a score of 7 against "10" giving
     * 70, means parsing it first. A totalMark of "0" would then divide by zero in integer
     * arithmetic and throw ArithmeticException.
     */
    private String totalMark;
    private String type;
    private String mark;
    private String submissionId;
    private String submissionMark;

    public String getAllChoices() {
        return allChoices;
    }

    public void setAllChoices(String allChoices) {
        this.allChoices = allChoices;
    }

    public String getAttachmnetId() {
        return attachmnetId;
    }

    public void setAttachmnetId(String attachmnetId) {
        this.attachmnetId = attachmnetId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    /**
     * dueTime and publishDate are raw text with no format checked. Comparing them needs parsing
     * into a date type first.
     */
    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(String totalMark) {
        this.totalMark = totalMark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public void setSubmissionMark(String submissionMark) {
        this.submissionMark = submissionMark;
    }
}
