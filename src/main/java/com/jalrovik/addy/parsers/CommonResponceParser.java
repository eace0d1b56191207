/*
 * Gson target for a flat JSON reply; each field takes the key named in its annotation and stays
 * null when that key is absent.
 */
package com.jalrovik.addy.parsers;

import com.google.gson.annotations.SerializedName;

public class CommonResponceParser {
	@SerializedName("msg")
    public String msg;
	@SerializedName("forgot_count")
    public String forgot_count;
	@SerializedName("flag")
	public String flag;
	/**
	 * Bound to the key unique_id, not to a key matching the field's own name.
	 */
	@SerializedName("unique_id")
    public String unique_code;
	@SerializedName("stage")
    public String stage;
	@SerializedName("ROOT_PATH")
	public String ROOT_PATH;
}
