/*
 * A mutable holder of seven String fields for one work entry, each null until its setter runs;
 * setters overwrite without checking and getters return the stored value unchanged.
 */
package com.app.classera.database.public_profile;

/**
 * Holds one workExp row as the database and the screens use it; values are kept as given.
 */
public class workExp {

    private String company_name;
    private String description;
    /**
     * End and start dates are plain text with no format imposed here; an entry whose end_date was
     * never set reads back as null.
     */
    private String end_date;
    private String id;
    private String job_title;
    /**
     * job_type is free text as well, so no fixed list of types is enforced by this class.
     */
    private String job_type;
    private String start_date;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
