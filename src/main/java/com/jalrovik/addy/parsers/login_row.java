/*
 * Gson element type for each entry of the login_row array in LoginResponceParser, one flat object
 * per entry, with every value kept as a String. Missing keys leave fields null, and JSON numbers
 * such as counts or ids arrive as their text, so callers must parse them before doing arithmetic.
 */
package com.jalrovik.addy.parsers;

import com.google.gson.annotations.SerializedName;

public class login_row {
	@SerializedName("company_name")
	public String company_name;
	@SerializedName("unique_id")
	public String unique_id;
	@SerializedName("address")
	public String address;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("email")
	public String email;
	@SerializedName("name")
	public String name;
	@SerializedName("img")
	public String img;
	@SerializedName("no_of_users")
	public String no_of_users;
	@SerializedName("from_date")
	public String from_date;
	@SerializedName("to_date")
	public String to_date;
	@SerializedName("subscription")
	public String subscription;
	@SerializedName("status")
	public String status;
	@SerializedName("parent_id")
	public String parent_id;
	@SerializedName("add_date")
	public String add_date;
	@SerializedName("type")
	public String type;
	@SerializedName("temp_password")
	public String temp_password;
	@SerializedName("user_id")
	public String user_id;
	@SerializedName("post")
	public String post;
	@SerializedName("org_email")
	public String org_email;
	/**
	 * add_categories, add_users and add_groups are plain strings; any meaning of their values is
	 * decided by the code that reads them.
	 */
	@SerializedName("add_categories")
	public String add_categories;
	@SerializedName("add_users")
	public String add_users;
	@SerializedName("add_groups")
	public String add_groups;
	@SerializedName("view")
	public String view;
}
