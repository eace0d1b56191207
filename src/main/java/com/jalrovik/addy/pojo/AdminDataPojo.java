/*
 * Holds one account's details, each as a String with a plain getter and setter; nothing is parsed
 * or checked when set.
 */
package com.jalrovik.addy.pojo;

public class AdminDataPojo {
    /**
     * The fields are package-private, so code in this package may read or write them without the
     * accessors.
     */
    String user_id;
    String name;
    String type;
    /**
     * The user count is kept as text, so a caller wanting a number must parse it and handle a
     * missing or non-numeric value.
     */
    String no_of_users;
    String company_name;
    String address;
    String mobile;
    String email;

    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getNo_of_users() {
        return no_of_users;
    }
    public void setNo_of_users(String no_of_users) {
        this.no_of_users = no_of_users;
    }
    public String getCompany_name() {
        return company_name;
    }
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
}
