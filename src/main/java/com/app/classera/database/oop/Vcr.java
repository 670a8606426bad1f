package com.app.classera.database.oop;

/**
 * Holds one Vcr row as the database and the screens use it; values are kept as given.
 */
public class Vcr {

    private String countall;
    private String coursetitle;
    private String duration;
    private String id;
    private String startingtime;
    private String title;

    public void setCountall(String countall) {
        this.countall = countall;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartingtime(String startingtime) {
        this.startingtime = startingtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
