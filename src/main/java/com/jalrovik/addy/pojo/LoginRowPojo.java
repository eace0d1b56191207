/*
 * Holds a user's id, name and email as strings with setters only, so code outside this package can
 * store them but not read them back.
 */
package com.jalrovik.addy.pojo;

public class LoginRowPojo {
    String user_id;
    String name;
    String email;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setEmail(String email) {
        this.email = email;
    }
}
