/*
 * Wraps four shared helpers: the one private preferences file that every key here uses, the
 * platform's connectivity check, alert dialogs with only an OK button, and a regular-expression
 * email test.
 */
package com.jalrovik.addy.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrovik.addy.R;

import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: the app's preferences, the connection check, alerts and the
 * email check.
 */
public class CommonMethods {

	private static final String PREFS_NAME = "addy_prefs";

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public static String getPrefsData(Context context, String key, String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static void setPrefsData(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so a read right after this call sees the new value; its
		// success result is dropped.
		prefs.edit().putString(key, value).commit();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network the platform returns null, which counts as offline.
		return netInfo != null && netInfo.isConnected();
	}

	public static void showAlert(String msg, Context context) {
		showAlertTitle(context.getString(R.string.app_name), msg, context);
	}

	public static void showAlertTitle(String title, String msg, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	public static boolean isEmailValid(String email) {
		// Null gives false. Surrounding spaces are trimmed, then the whole value must match: a
		// local part, @, a domain containing a dot, and a last part of two or more letters, so
		// text without @ fails.
		return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
	}
}
