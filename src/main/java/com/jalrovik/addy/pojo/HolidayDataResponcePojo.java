/*
 * Mutable holder of holiday fields, all Strings, each with a getter and setter and null until
 * assigned.
 */
package com.jalrovik.addy.pojo;

public class HolidayDataResponcePojo {
    /**
     * These fields are public as well as exposed through accessors, so callers may set them
     * directly and skip the setters. The single declaration gives all nine fields the same type.
     */
    public  String holi_auto_id, user_id, holi_name, holi_from, holi_to, note, status, add_date,court_type;

    public String getHoli_auto_id() {
        return holi_auto_id;
    }

    public void setHoli_auto_id(String holi_auto_id) {
        this.holi_auto_id = holi_auto_id;
    }

    public String getCourt_type() {
        return court_type;
    }

    public void setCourt_type(String court_type) {
        this.court_type = court_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHoli_name() {
        return holi_name;
    }

    public void setHoli_name(String holi_name) {
        this.holi_name = holi_name;
    }

    /**
     * Dates are plain text with no parsing or range check here, so a from value later than the to
     * value is accepted as is.
     */
    public String getHoli_from() {
        return holi_from;
    }

    public void setHoli_from(String holi_from) {
        this.holi_from = holi_from;
    }

    public String getHoli_to() {
        return holi_to;
    }

    public void setHoli_to(String holi_to) {
        this.holi_to = holi_to;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
