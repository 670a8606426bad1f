package com.app.classera.database.topten;

/**
 * Holds one TopTenModel row as the database and the screens use it; values are kept as given.
 */
public class TopTenModel {

    private String image;
    private String name;
    private String school;
    private String score;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
