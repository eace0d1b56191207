/*
 * Collects a seven-field registration form, checks it, and sends it to the sign-up service on a
 * background AsyncTask. Before sending, it hides the keyboard and requires a reported connection.
 * The task shows a progress dialog that cannot be cancelled and reads the "msg" value from the
 * JSON reply. On the UI thread it compares that value with one exact success sentence. A match
 * stores "1" under the login preference and opens LoginActivity, while any other result shows an
 * alert and keeps the user here.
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
import android.widget.EditText;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.utility.GsonKey;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SignupActivity extends Activity implements View.OnClickListener {

	/**
	 * Filled by getViewid during onCreate and read by both isValid and CallSignupService, so they
	 * are null until onCreate has run.
	 */
	private EditText etYourName, etAdress, etEmailD, etMobileNo, etCompanyName,
			etPasswrd, etUserName;

	/**
	 * Created in the task's onPreExecute and dismissed in its onPostExecute, so it is shared
	 * between this activity and SignupAsync.
	 */
	private ProgressDialog mProgressDialog;
	private Gson mGson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		// Must come after setContentView, because findViewById searches the layout that call
		// inflates and would otherwise return null.
		getViewid();

	}

	private void getViewid() {
		// Both the register button and the "already" link are routed to onClick, which tells them
		// apart by view id.
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.tv_already).setOnClickListener(this);
		this.etYourName = (EditText) findViewById(R.id.et_yourname);
		this.etAdress = (EditText) findViewById(R.id.et_adress);
		this.etEmailD = (EditText) findViewById(R.id.et_email);
		this.etMobileNo = (EditText) findViewById(R.id.et_mobile);
		this.etCompanyName = (EditText) findViewById(R.id.et_company);
		this.etPasswrd = (EditText) findViewById(R.id.et_pass);
		this.etUserName = (EditText) findViewById(R.id.et_username);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			// Hides the soft keyboard through the window token of the view that currently has
			// focus, before any validation toast appears.
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);

			// The request starts only when the form is valid and a connection is reported;
			// otherwise a toast is shown and nothing is sent.
			if (!isValid()) {
				break;
			}
			if (CommonMethods.isOnline(getApplicationContext())) {
				// A new task is built on each tap because an AsyncTask instance can be executed
				// only once.
				new SignupAsync().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection !", Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.tv_already:
			Intent loginIntent = new Intent(SignupActivity.this,
					LoginActivity.class);
			// CLEAR_TOP finishes any activities above an existing LoginActivity in the back stack
			// rather than stacking a new one on top of them.
			loginIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(loginIntent);
			overridePendingTransition(R.anim.right_to_left_1,
					R.anim.right_to_left);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs eight checks in a fixed order and stops at the first failure, so only one toast is
	 * shown. For example, with both name and email empty, only "Please Enter Your Name !" appears.
	 * The length checks use untrimmed text, so a field holding only spaces passes here but is sent
	 * as an empty string after the trimming in CallSignupService.
	 */
	private boolean isValid() {
		boolean valid = false;

		if (etYourName.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Your Name !", Toast.LENGTH_LONG).show();

		} else if (etAdress.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Adress !", Toast.LENGTH_LONG).show();

		} else if (etEmailD.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Email !", Toast.LENGTH_LONG).show();


		} else if (!CommonMethods.isEmailValid(etEmailD.getText().toString())) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Valid Email !", Toast.LENGTH_LONG).show();

		} else if (etMobileNo.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Mobile No !", Toast.LENGTH_LONG).show();

		} else if (etCompanyName.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Company Name !", Toast.LENGTH_LONG).show();

		} else if (etPasswrd.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Password !", Toast.LENGTH_LONG).show();

		}

		else if (etUserName.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Select User Name !", Toast.LENGTH_LONG).show();

		} else {
			// Reached only when all eight checks pass.
			valid = true;
		}
		return valid;
	}

	/**
	 * Called from doInBackground, so it runs off the UI thread. It passes the trimmed field values
	 * in the order name, mobile, email, password, address, company, username. It returns the raw
	 * response string, and any exception from ServiceCall propagates to the task's catch.
	 */
	private String CallSignupService() throws Exception {

		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(this);

		String mRes = mServiceCall.SignupService(etYourName.getText()
				.toString().trim(), etMobileNo.getText().toString().trim(),
				etEmailD.getText().toString().trim(), etPasswrd.getText()
						.toString().trim(), etAdress.getText().toString()
						.trim(), etCompanyName.getText().toString().trim(),
				etUserName.getText().toString().trim());
		if (mRes != null) {
			Log.e("Signup Activity : ", "responce before filling" + mRes);
		} else {
			mRes = null;
		}

		return mRes;

	}

	/**
	 * Runs the request off the UI thread. doInBackground fills responceMessage, and onPostExecute,
	 * which AsyncTask runs afterwards on the UI thread, reads it.
	 */
	private class SignupAsync extends AsyncTask<String, Void, String> {
		private String responceMessage;
		private String  mRes;

		@Override
		protected void onPreExecute() {
			// Not cancellable, so the user cannot dismiss it and touch the form while the request
			// is pending.
			mProgressDialog = new ProgressDialog(SignupActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				mRes = CallSignupService();
				System.err.println("responce in class " + mRes);
				// A null or non-JSON response, or a missing "msg" key, throws here. The catch
				// below handles it, so responceMessage stays null.
				JSONObject jsonObj = new JSONObject(mRes);
				if (jsonObj.getString(GsonKey.MSG) != null) {
					responceMessage = jsonObj.getString(GsonKey.MSG);
					System.err.println("Essage :- " + responceMessage);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The empty result is ignored, because onPostExecute decides from the responceMessage
			// field.
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// responceMessage stays null when the request or parsing failed
			if ("Your user has been created. <br>Administrator has been activate your account within 24 hours."
					.equalsIgnoreCase(responceMessage)) {

				Toast.makeText(
						SignupActivity.this,
						"Your user has been created. <br>Administrator has been activate your account within 24 hours.",
						Toast.LENGTH_LONG).show();

				Intent loginIntent = new Intent(SignupActivity.this,
						LoginActivity.class);
				loginIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The preference is written before LoginActivity starts, so that screen can
				// already read "1" under LOGIN_PREFRENCE.
				CommonMethods.setPrefsData(SignupActivity.this, GsonKey.LOGIN_PREFRENCE, "1");
				startActivity(loginIntent);
				overridePendingTransition(R.anim.left_to_right_slide_1,
						R.anim.left_to_right_slide);

			} else {

				// Any other text is shown as an alert and the user stays on this screen. No parsed
				// message means the request or its response failed.
				CommonMethods.showAlert(responceMessage != null ? responceMessage
						: getString(R.string.Network_Connection_Error_Msg), SignupActivity.this);

			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}
}
