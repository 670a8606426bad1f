/*
 * Carries one user entry from a role lookup as six strings. Five have getters and setters;
 * image_url has a setter only. Values are stored as passed, including null.
 */
package com.app.classera.database.oop;

/**
 * Holds one USERS_BY_ROLE row as the database and the screens use it; values are kept as given.
 */
public class USERS_BY_ROLE {

    private String family_name;
    private String first_name;
    private String id;
    /**
     * role_id is a string, so compare it with equals rather than ==.
     */
    private String role_id;
    /**
     * select is mutable text. Setting it on an instance that several lists hold changes it for all
     * of them.
     */
    private String select;
    private String image_url;

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
