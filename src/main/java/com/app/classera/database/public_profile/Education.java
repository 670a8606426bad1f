/*
 * A mutable holder of nine String fields describing one entry, each null until its setter runs;
 * every getter returns the last value its setter stored, with no checking, trimming or conversion
 * in between.
 */
package com.app.classera.database.public_profile;

/**
 * Holds one Education row as the database and the screens use it; values are kept as given.
 */
public class Education {

    private String city;
    private String country;
    private String degree;
    /**
     * The getter and setter for this field keep its spelling, describtion, so callers must use
     * getDescribtion and setDescribtion.
     */
    private String describtion;
    private String field_of_study;
    /**
     * Both years are text: nothing here checks that from_year is not after to_year, so "2019" and
     * "2015" are kept just as given.
     */
    private String from_year;
    private String id;
    private String school;
    private String to_year;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDescribtion() {
        return describtion;
    }

    public void setDescribtion(String describtion) {
        this.describtion = describtion;
    }

    public String getField_of_study() {
        return field_of_study;
    }

    public void setField_of_study(String field_of_study) {
        this.field_of_study = field_of_study;
    }

    public String getFrom_year() {
        return from_year;
    }

    public void setFrom_year(String from_year) {
        this.from_year = from_year;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTo_year() {
        return to_year;
    }

    public void setTo_year(String to_year) {
        this.to_year = to_year;
    }
}
