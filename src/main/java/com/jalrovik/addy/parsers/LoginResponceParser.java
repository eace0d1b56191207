/*
 * Gson target for a login reply whose login_row array maps to a list of login_row objects.
 */
package com.jalrovik.addy.parsers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponceParser {
	@SerializedName("flag")
	public String flag;

	@SerializedName("stage")
	public String stage;
	@SerializedName("msg")
	public String msg;
	@SerializedName("login_count")
	public String login_count;
	/**
	 * Has no annotation, so Gson matches the JSON key by the field name itself.
	 */
	public List<login_row> login_row;
}
