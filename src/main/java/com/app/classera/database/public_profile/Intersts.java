package com.app.classera.database.public_profile;

/**
 * Holds one Intersts row as the database and the screens use it; values are kept as given.
 */
public class Intersts {

    private String description;
    private String id;
    private String interest;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
