/*
 * Holds one city record as seven String fields, each with a plain getter and setter; nothing is
 * parsed, checked or converted, so every value comes back exactly as it was set, and a field never
 * set stays null.
 */
package com.app.classera.database.public_profile;

public class Cities {


    /**
     * Fields have package access, so code in this package can read or write them directly; because
     * the setters only assign, the result is the same as going through them.
     */
    String ID;
    String Name_English;
    String Name_Arabic;
    String Country_Id;
    String CountryCode;
    String District;
    String mawhiba_id;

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

    public String getCountry_Id() {
        return Country_Id;
    }

    public void setCountry_Id(String country_Id) {
        Country_Id = country_Id;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getMawhiba_id() {
        return mawhiba_id;
    }

    public void setMawhiba_id(String mawhiba_id) {
        this.mawhiba_id = mawhiba_id;
    }
}
