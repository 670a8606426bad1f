/*
 * Carries one grade entry as seven strings, each set on its own. Only the default constructor
 * exists, so every field is null until set. No setter validates or converts its argument.
 */
package com.app.classera.database.oop;

/**
 * Holds one GradeData row as the database and the screens use it; values are kept as given.
 */
public class GradeData {

    private String category;
    private String comment;
    private String grade;
    private String id;
    /**
     * point holds a numeric-looking value as text; turning "9.5" into 9.5 is left to the caller,
     * which must also expect null.
     */
    private String point;
    /**
     * levelno and parentId are set-only here: the class has setters for them and no matching
     * getters.
     */
    private String levelno;
    private String parentId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setLevelno(String levelno) {
        this.levelno = levelno;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
