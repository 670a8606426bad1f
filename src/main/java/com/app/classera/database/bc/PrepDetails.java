package com.app.classera.database.bc;

/**
 * Holds one PrepDetails row as the database and the screens use it; values are kept as given.
 */
public class PrepDetails {

    private String description;
    private String prepId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrepId() {
        return prepId;
    }

    public void setPrepId(String prepId) {
        this.prepId = prepId;
    }
}
