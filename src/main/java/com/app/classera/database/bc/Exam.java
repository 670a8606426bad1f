/*
 * A mutable bean of twelve String fields for one exam entry, written through setters and read
 * through getters with no conversion between them. Every field is null until set, because only the
 * implicit no-argument constructor exists.
 */
package com.app.classera.database.bc;

/**
 * Holds one Exam row as the database and the screens use it; values are kept as given.
 */
public class Exam {

    private String id;
    private String prepId;
    private String publish_date;
    private String read;
    private String sections;
    /**
     * The percentage is stored, not computed. Setting solved_students_count to "5" and
     * total_students to "10" leaves this field at whatever was last set, or null.
     */
    private String solved_percentage;
    private String solved_students_count;
    private String title;
    private String total_students;
    private String totalSection;
    /**
     * A count held as text. Arithmetic needs Integer.parseInt, which throws NumberFormatException
     * on null or non-numeric input.
     */
    private String unread_comments;
    private String vsCount;

    public String getId() {
        return id;
    }

    /**
     * Replaces the id with no check, and null is accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPrepId() {
        return prepId;
    }

    public void setPrepId(String prepId) {
        this.prepId = prepId;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public String getSolved_percentage() {
        return solved_percentage;
    }

    public void setSolved_percentage(String solved_percentage) {
        this.solved_percentage = solved_percentage;
    }

    public String getSolved_students_count() {
        return solved_students_count;
    }

    public void setSolved_students_count(String solved_students_count) {
        this.solved_students_count = solved_students_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_students() {
        return total_students;
    }

    public void setTotal_students(String total_students) {
        this.total_students = total_students;
    }

    public String getTotalSection() {
        return totalSection;
    }

    public void setTotalSection(String totalSection) {
        this.totalSection = totalSection;
    }

    public String getUnread_comments() {
        return unread_comments;
    }

    public void setUnread_comments(String unread_comments) {
        this.unread_comments = unread_comments;
    }

    public void setVsCount(String vsCount) {
        this.vsCount = vsCount;
    }
}
