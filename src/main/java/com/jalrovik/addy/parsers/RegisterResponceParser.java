/*
 * Gson target for a registration reply, holding the status keys flag, stage and msg alongside
 * account details from the same flat JSON object. Every field is a String, so Gson stores JSON
 * numbers or booleans here as their text, and absent keys leave null.
 */
package com.jalrovik.addy.parsers;

import com.google.gson.annotations.SerializedName;

public class RegisterResponceParser {
	@SerializedName("flag")
	public String flag;
	@SerializedName("stage")
	public String stage;
	@SerializedName("ROOT_PATH")
	public String ROOT_PATH;
	@SerializedName("msg")
	public String msg;
	/**
	 * Read from unique_id, the same key that fills CommonResponceParser.unique_code.
	 */
	@SerializedName("unique_id")
	public String unique_id;
	@SerializedName("company_name")
	public String company_name;
	@SerializedName("address")
	public String address;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("email")
	public String email;
	@SerializedName("name")
	public String name;
	@SerializedName("parent_id")
	public String parent_id;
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
	@SerializedName("type")
	public String type;
	@SerializedName("username")
	public String username;
	@SerializedName("password")
	public String password;
}
