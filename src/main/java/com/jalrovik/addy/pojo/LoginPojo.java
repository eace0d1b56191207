/*
 * Mutable holder for a login reply's status strings and its list of LoginRowPojo rows.
 * LoginActivity creates one but only ever sets msg, to "", in one branch.
 */
package com.jalrovik.addy.pojo;

import java.util.List;

public class LoginPojo {
	public String flag;
	public String stage;
	public String msg;
	public String login_count;
	/**
	 * Package-private, unlike the public Strings; getLogin_row hands back this same list
	 * reference.
	 */
	List<LoginRowPojo> login_row;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getLogin_count() {
		return login_count;
	}
	public void setLogin_count(String login_count) {
		this.login_count = login_count;
	}
	public List<LoginRowPojo> getLogin_row() {
		return login_row;
	}
	public void setLogin_row(List<LoginRowPojo> login_row) {
		this.login_row = login_row;
	}
}
