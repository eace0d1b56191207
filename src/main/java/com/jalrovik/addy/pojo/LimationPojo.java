/*
 * Mutable holder of six String fields, each with a plain getter and setter and null until
 * assigned.
 */
package com.jalrovik.addy.pojo;

public class LimationPojo {
    /**
     * Package-private, so classes in the same package can touch these fields directly.
     */
    String limit_auto_id,user_id,limit_date,limit_count,status,add_date;

    public String getLimit_auto_id() {
        return limit_auto_id;
    }

    public void setLimit_auto_id(String limit_auto_id) {
        this.limit_auto_id = limit_auto_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLimit_date() {
        return limit_date;
    }

    public void setLimit_date(String limit_date) {
        this.limit_date = limit_date;
    }

    /**
     * limit_count is text, so a caller must parse it before counting; for example,
     * Integer.parseInt("3") gives 3, while a null or non-numeric value makes that parse throw.
     */
    public String getLimit_count() {
        return limit_count;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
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
