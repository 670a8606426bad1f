/*
 * Holds one country record as seven String fields with matching getters and setters that only
 * store and return the value, so no field is validated or converted and any field not set stays
 * null.
 */
package com.app.classera.database.public_profile;

public class Countries {
    /**
     * Package access lets classes in this package set these fields directly, with the same effect
     * as calling the setters.
     */
    String ID;
    String Name_English;
    String Name_Arabic;
    String Code;
    String Code2;
    String Continent;
    String Region;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName_English() {
        return Name_English;
    }

    public void setName_English(String name_English) {
        Name_English = name_English;
    }

    public String getName_Arabic() {
        return Name_Arabic;
    }

    public void setName_Arabic(String name_Arabic) {
        Name_Arabic = name_Arabic;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCode2() {
        return Code2;
    }

    public void setCode2(String code2) {
        Code2 = code2;
    }

    public String getContinent() {
        return Continent;
    }

    public void setContinent(String continent) {
        Continent = continent;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }
}
