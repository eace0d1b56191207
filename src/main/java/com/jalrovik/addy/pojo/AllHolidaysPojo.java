/*
 * Holds one message string, set through its setter; no getter is declared.
 */
package com.jalrovik.addy.pojo;

public class AllHolidaysPojo {
    String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
