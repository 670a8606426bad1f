/*
 * Carries one behavior record as fourteen private String fields behind getter and setter methods,
 * which a caller fills one field at a time and reads back later. Nothing in the class parses,
 * trims or checks a value, and no method ties one field to another. Setters can therefore be
 * called in any order and for any subset of fields. A field stays null until its setter runs;
 * after that, its getter returns the same String reference it was given.
 */
package com.app.classera.database.oop;

/**
 * Holds one BehaviorModle row as the database and the screens use it; values are kept as given.
 */
public class BehaviorModle {

    /**
     * action_point is text, not a number. A caller that adds points must parse it first, since "2"
     * + "3" in Java gives "23", not 5.
     */
    private String action_point;
    private String action_title;
    private String attachment_url;
    private String behavior_group_title;
    private String behavior_group_type;
    private String behavior_title;
    private String course_title;
    private String course_title_ara;
    /**
     * date is kept as raw text with no format enforced. Sorting or comparing records by it with
     * String methods compares characters, not calendar order, unless the caller parses it first.
     */
    private String date;
    private String details;
    /**
     * The teacher's name is held in two separate fields. Joining them for display, for example
     * first "A" and family "B" into "A B", is left to whoever reads the object.
     */
    private String teacher_family_name;
    private String teacher_first_name;
    private String show_to_guardian;
    private String show_to_student;

    public String getAction_point() {
        return action_point;
    }

    public void setAction_point(String action_point) {
        this.action_point = action_point;
    }

    public String getAction_title() {
        return action_title;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getBehavior_group_title() {
        return behavior_group_title;
    }

    public void setBehavior_group_title(String behavior_group_title) {
        this.behavior_group_title = behavior_group_title;
    }

    public String getBehavior_group_type() {
        return behavior_group_type;
    }

    public void setBehavior_group_type(String behavior_group_type) {
        this.behavior_group_type = behavior_group_type;
    }

    public String getBehavior_title() {
        return behavior_title;
    }

    public void setBehavior_title(String behavior_title) {
        this.behavior_title = behavior_title;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_title_ara() {
        return course_title_ara;
    }

    public void setCourse_title_ara(String course_title_ara) {
        this.course_title_ara = course_title_ara;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTeacher_family_name() {
        return teacher_family_name;
    }

    public void setTeacher_family_name(String teacher_family_name) {
        this.teacher_family_name = teacher_family_name;
    }

    public String getTeacher_first_name() {
        return teacher_first_name;
    }

    public void setTeacher_first_name(String teacher_first_name) {
        this.teacher_first_name = teacher_first_name;
    }

    /**
     * Passing null here, or calling the setter again, simply replaces the stored value; the last
     * call wins.
     */
    public void setShow_to_guardian(String show_to_guardian) {
        this.show_to_guardian = show_to_guardian;
    }

    public void setShow_to_student(String show_to_student) {
        this.show_to_student = show_to_student;
    }
}
