package com.app.classera.database.oop;

/**
 * Holds one ExamAndAssignmentSub row as the database and the screens use it; values are kept as given.
 */
public class ExamAndAssignmentSub {

    private String id;
    private String text;
    private String main_q_id;
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMain_q_id(String main_q_id) {
        this.main_q_id = main_q_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
