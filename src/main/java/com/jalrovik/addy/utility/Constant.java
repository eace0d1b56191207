package com.jalrovik.addy.utility;

/**
 * Holds static values for the application.
 */
public class Constant {
	
	/**
	 * These are mutable static fields, not compile-time constants.
	 */
	public static String DIBETIES_KEY = "debeties" ;
	public static String APPSESSION = "Appsession" ;
	public static String SMOKER_KEY = "Smoker" ;
	

}
