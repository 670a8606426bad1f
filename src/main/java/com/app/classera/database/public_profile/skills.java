package com.app.classera.database.public_profile;

/**
 * Holds one skills row as the database and the screens use it; values are kept as given.
 */
public class skills {

    private String id;
    private String skill;
    private String skillsLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkillsLevel() {
        return skillsLevel;
    }

    public void setSkillsLevel(String skillsLevel) {
        this.skillsLevel = skillsLevel;
    }
}
