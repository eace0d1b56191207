/*
 * Gathers string constants so callers name keys by field rather than by literal. SignupActivity
 * reads MSG from the sign-up reply and writes "1" under LOGIN_PREFRENCE after a successful
 * sign-up. Because each field is a static final String literal, Java inlines its value into the
 * classes that use it, so changing a value needs those classes recompiled.
 */
package com.jalrovik.addy.utility;

/**
 * Holds the JSON and preference keys used all over the application.
 */
public class GsonKey {

	/**
	 * Key of the reply text that SignupActivity compares with its success sentence. If it is
	 * missing from a reply, JSONObject throws and the alert path is taken.
	 */
	public static final String MSG = "msg";
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String VIEW = "view";
	public static final String FROM_DATE = "from_date";
	public static final String TO_DATE = "to_date";
	public static final String STATUS = "status";
	public static final String FLAG = "flag";
	public static final String ROOT_PATH = "ROOT_PATH";
	public static final String LOGIN_COUNT = "login_count";
	public static final String ADD_CATEGORIES = "add_categories";
	public static final String ADD_GROUPS = "add_groups";
	public static final String ADD_USERS = "add_users";
	public static final String STAGE = "stage";
	public static final String ADD_DATE = "add_date";
	public static final String POST = "post";
	public static final String TEMP_PASSWORD ="temp_password";
	public static final String FORGOT_COUNT ="forgot_count";
	public static final String IMG ="img";
	public static final String MOBILE ="mobile";
	public static final String EMAIL ="email";
	public static final String COMPANY_NAME ="company_name";
	public static final String ADDRESS ="address";
	public static final String SUBCRIPTION ="subscription";
	public static final String NO_OF_USERS ="no_of_users";
	public static final String ORG_EMAIL ="org_email";
	public static final String USER_ID ="user_id";
	public static final String PARENT_ID ="parent_id";
	public static final String UNIQUE_ID ="unique_id";
	
	/**
	 * Stored through CommonMethods.setPrefsData with the value "1" once sign-up succeeds. Any
	 * reader must use this same key.
	 */
	public static final String LOGIN_PREFRENCE = "login_prefrence" ;
	/**
	 * Its value is upper case, unlike most of the keys above, so the two spellings are distinct
	 * keys.
	 */
	public static final String USERTYPE_PREFRENCE = "USERTYPE_PREFRENCE" ;
	
	
}
