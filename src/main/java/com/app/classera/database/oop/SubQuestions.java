/*
 * Carries one sub-question of a quiz result as six strings: its text, type, correct answer,
 * student answer, result and id. Only id lacks a getter. Every value is stored exactly as passed.
 */
package com.app.classera.database.oop;

/**
 * Holds one SubQuestions row as the database and the screens use it; values are kept as given.
 */
public class SubQuestions {

    /**
     * correctAnswer, studentAnswer and result are each set separately, and the class never
     * recomputes result by comparing the two answers. A caller that changes either answer must set
     * result itself.
     */
    private String correctAnswer;
    private String result;
    private String studentAnswer;
    private String text;
    private String type;
    private String id;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
