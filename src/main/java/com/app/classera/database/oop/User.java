/*
 * Carries one user profile as thirteen strings, the same fields as Father. semId, user_img_url,
 * userid, username and yearId have getters and setters; the other eight have setters only. Values
 * are stored as passed, null included, and unset fields stay null.
 */
package com.app.classera.database.oop;

/**
 * Holds one User row as the database and the screens use it; values are kept as given.
 */
public class User {

    /**
     * semId and yearId are ids in text form, so code matching them against other records should
     * compare with equals.
     */
    private String semId;
    private String user_img_url;
    private String userid;
    private String username;
    private String yearId;
    private String gender;
    private String grade;
    private String levelId;
    private String school_name;
    /**
     * score holds a number as text. Ranking users needs a parse, because as text "10" sorts before
     * "9".
     */
    private String score;
    private String score_img_color;
    private String userBio;
    private String useremail;

    public String getSemId() {
        return semId;
    }

    public void setSemId(String semId) {
        this.semId = semId;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScore_img_color(String score_img_color) {
        this.score_img_color = score_img_color;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }
}
