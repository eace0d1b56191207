/*
 * Login screen that validates a username, a password and a user type chosen from a spinner, then
 * sends them through ServiceCall.LoginWebService in LoginAsync. doInBackground copies the msg key
 * into responceMessage and, on success, saves each row's user_id and name with
 * CommonMethods.setPrefsData. That field hands the result to onPostExecute, which either records
 * the login flag and chosen type and opens DashboardActivity, or shows an alert. The register and
 * forgot links open their own screens.
 */
package com.jalrovik.addy.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrovik.addy.DashboardActivity;
import com.jalrovik.addy.R;
import com.jalrovik.addy.parsers.LoginResponceParser;
import com.jalrovik.addy.pojo.LoginPojo;
import com.jalrovik.addy.pojo.LoginRowPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private ProgressDialog mProgressDialog;
	private LoginResponceParser mLoginResponceParser;
	private Gson mGson;
	private EditText etUsername, etPassword;
	/**
	 * Position 0 is the "Select" placeholder, which isValid rejects; the selected text, Admin or
	 * User, is sent to the server and stored after login.
	 */
	private Spinner spnrType;
	String responceService;
	private String responceMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getViewsid();
		spnrType = (Spinner) findViewById(R.id.spnr_usertype);
		List<String> mList = new ArrayList<>();
		mList.add("Select");
		mList.add("Admin");
		mList.add("User");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item_text, mList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrType.setAdapter(dataAdapter);
	}

	private void getViewsid() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forgot).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_pasword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			// overridePendingTransition applies to the finish just before it, so it must come
			// right after that call.
			overridePendingTransition(R.anim.right_to_left_1,
					R.anim.right_to_left);
			break;
		case R.id.btn_login:
			if (isValid()) {
				if (CommonMethods.isOnline(getApplicationContext())) {
					// Each connectivity check reports failure its own way: the outer one with a
					// toast, this inner one with an alert dialog.
					if (CommonMethods.isOnline(this)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Closes the soft keyboard before the progress dialog appears.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						new LoginAsync().execute();
					} else {
						CommonMethods.showAlertTitle(this.getString(R.string.app_name),
								this.getString(R.string.Network_Connection_Error_Msg),
								this);
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Connection !", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		case R.id.tv_register:
			Intent i1 = new Intent(this, SignupActivity.class);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);
			overridePendingTransition(R.anim.left_to_right_slide_1,
					R.anim.left_to_right_slide);
			break;
		case R.id.tv_forgot:
			Intent i2 = new Intent(this, ForgotPassActivity.class);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i2);
			overridePendingTransition(R.anim.left_to_right_slide_1,
					R.anim.left_to_right_slide);
		// The tv_forgot case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, so at most one toast shows: username,
	 * then password, then the spinner placeholder at position 0.
	 */
	private boolean isValid() {
		boolean check = false;
		if (etUsername.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Please Enter User Name !",
					Toast.LENGTH_LONG).show();

		} else if (etPassword.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Please Enter Passwrod !",
					Toast.LENGTH_LONG).show();

		} else if (spnrType.getSelectedItemPosition() == 0) {
			Toast.makeText(getApplicationContext(), "Please Select User Type !",
					Toast.LENGTH_LONG).show();

		} else {
			check = true;
		}
		return check;
	}

	private class LoginAsync extends AsyncTask<String, Void, String> {
		private String name;

		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonObj;
			// Cleared first, so a failed attempt never shows an earlier attempt's message.
			responceMessage = null;
			try {
				responceService = CallLoginService();
				System.err.println("Responce in class received");
				LoginPojo mLoginPojo = new LoginPojo();
				jsonObj = new JSONObject(responceService);

				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("Essage :- " + responceMessage);
				} else {
					mLoginPojo.setMsg("");
				}

				ArrayList<LoginRowPojo> mList = new ArrayList<>();
				// Compared ignoring case, so "Success" or "SUCCESS" also start the row loop; any
				// exception thrown from here on is caught below with responceMessage still set.
				if (responceMessage.equalsIgnoreCase("success")) {
					for (int i = 0; i < jsonObj.getJSONArray("login_row")
							.length(); i++) {
						JSONObject c = jsonObj.getJSONArray("login_row")
								.getJSONObject(i);
						LoginRowPojo mPojo = new LoginRowPojo();
						if (c.getString("user_id") != null) {
							mPojo.setUser_id(c.getString("user_id"));
							// Stored with all whitespace removed, so " 12 3 " becomes "123"; every
							// row writes this same user_id key.
							CommonMethods
									.setPrefsData(LoginActivity.this, "user_id", c
											.getString("user_id")
											.replaceAll("\\s+", ""));
						} else {
							mPojo.setUser_id("");
						}

						if (c.getString("name") != null) {
							mPojo.setName(c.getString("name"));
							// The name is trimmed at both ends only, unlike user_id, so inner
							// spaces survive.
							CommonMethods.setPrefsData(LoginActivity.this, "name",
									c.getString("name").trim());
						} else {
							mPojo.setName("");
						}
						if (c.getString("email") != null) {
							mPojo.setEmail(c.getString("email"));
						} else {
							mPojo.setEmail("");
						}
						mList.add(mPojo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// The null check covers attempts where no msg was parsed; the same case-insensitive
			// success test used in doInBackground decides the route.
			if (responceMessage != null && responceMessage.equalsIgnoreCase("success")) {
				Intent i = new Intent(LoginActivity.this,
						DashboardActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Saved only on success: login_prefrence becomes "1" and USERTYPE_PREFRENCE
				// becomes the spinner text chosen for this attempt.
				CommonMethods.setPrefsData(LoginActivity.this,
						"login_prefrence", "1");
				CommonMethods.setPrefsData(LoginActivity.this,
						"USERTYPE_PREFRENCE", spnrType
								.getSelectedItem().toString());
				startActivity(i);
				// Calling finish after startActivity removes the login screen, so Back from the
				// dashboard does not return here.
				finish();
				overridePendingTransition(R.anim.left_to_right_slide_1,
						R.anim.left_to_right_slide);
			} else {
				// No parsed message means the request or its response failed
				CommonMethods.showAlert(responceMessage != null ? responceMessage
						: getString(R.string.Network_Connection_Error_Msg), LoginActivity.this);
			}

		}

		@Override
		protected void onPreExecute() {
			// A new dialog is made for each attempt; it is not cancelable, so it blocks input
			// until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(LoginActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Called from doInBackground; it reads the current field and spinner values and passes them to
	 * LoginWebService, and its exceptions reach doInBackground's catch blocks.
	 */
	private String CallLoginService() throws Exception {
		mGson = new Gson();
		String mRes = "";
		ServiceCall mServiceCall = new ServiceCall(LoginActivity.this);
		mRes = mServiceCall.LoginWebService(etUsername.getText().toString(),
				etPassword.getText().toString(), spnrType.getSelectedItem()
						.toString());
		// A null reply is returned as null, which makes the JSON parse in doInBackground throw
		// there, leaving responceMessage null.
		if (mRes != null) {
			Log.e("Login Activity", "responce before filling");
		} else {
			mRes = null;
		}

		return mRes;
	}

}
