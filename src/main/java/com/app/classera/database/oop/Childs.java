/*
 * Carries one child's details as ten String fields that are set and read through accessor methods.
 * No constructor sets them, so each starts as null, and no method validates or converts a value.
 * Callers may fill the fields in any order.
 */
package com.app.classera.database.oop;

/**
 * Holds one Childs row as the database and the screens use it; values are kept as given.
 */
public class Childs {

    private String childImage;
    private String id;
    private String level;
    private String name;
    private String schoolId;
    private String schoolName;
    /**
     * score and scoreColor are separate strings, and nothing here links them. Setting one leaves
     * the other as it was.
     */
    private String score;
    private String scoreColor;
    private String semId;
    private String statusId;

    public String getChildImage() {
        return childImage;
    }

    public void setChildImage(String childImage) {
        this.childImage = childImage;
    }

    /**
     * id, schoolId and semId are text, so comparing them needs equals rather than ==. Also, "07"
     * and "7" count as different values.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreColor() {
        return scoreColor;
    }

    public void setScoreColor(String scoreColor) {
        this.scoreColor = scoreColor;
    }

    public String getSemId() {
        return semId;
    }

    public void setSemId(String semId) {
        this.semId = semId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
