/*
 * Screen that takes an email address and, on submit, validates it locally, checks connectivity,
 * then runs ForgotPasswordAsync. That task shows a blocking dialog, calls
 * ServiceCall.ForgotPassWebService off the main thread, and copies the reply's msg key into
 * respoceMessage. That field hands the result to onPostExecute, which either returns to
 * LoginActivity or shows the message in an alert.
 */
package com.jalrovik.addy.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassActivity extends Activity implements View.OnClickListener {
	private EditText etEmail;
	private ForgotPasswordAsync mForgotPasswordAsync;
	private String respoceMessage;
	Button btnSend;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		getID();
	}

	/**
	 * Must run after setContentView, because findViewById looks up ids in the layout set there.
	 */
	private void getID() {
		etEmail = (EditText) findViewById(R.id.et_email);
		btnSend = (Button) findViewById(R.id.btn_submit);
		btnSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Validation runs first, so an invalid email never reaches the network check; only
			// when both pass does a new task start, one per tap.
			if (isValidate()) {
				if (CommonMethods.isOnline(this)) {
					new ForgotPasswordAsync().execute();
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.Network_Connection_Error_Msg),
							Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast shows: empty text
	 * first, then CommonMethods.isEmailValid.
	 */
	private boolean isValidate() {
		boolean isReturn = false;
		if (etEmail.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Please Enter Email !",
					Toast.LENGTH_LONG).show();
		}
		else if (!CommonMethods.isEmailValid(etEmail.getText().toString())) {
			Toast.makeText(getApplicationContext(),
					"Please Enter a Valid Email !", Toast.LENGTH_LONG).show();
		} else {
			isReturn = true;
		}
		return isReturn;
	}

	public class ForgotPasswordAsync extends AsyncTask<String, Void, String> {

		private ArrayAdapter<String> locationListAdapter;
		private Gson gson;
		/**
		 * Starts empty so that, if the service throws, parsing "" fails and the fallback message
		 * is used.
		 */
		private String mResponce = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = ProgressDialog
						.show(ForgotPassActivity.this, "",
								ForgotPassActivity.this
										.getString(R.string.please_wait), true);
				// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				mResponce = callForgotPassService();
			} catch (ServiceCall.ApiException e1) {
				e1.printStackTrace();
			}
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(mResponce);
				// org.json's getString throws JSONException for a missing msg key; that lands in
				// the catch below, which sets the fallback text.
				if (jsonObj.getString("msg") != null) {
					respoceMessage = jsonObj.getString("msg");
				} else {
					respoceMessage = "No Internet Connection Please check your Internet !";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				respoceMessage = "No Internet Connection Please check your Internet !";
			}

			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}

			Log.e("", "respoceMessage in post : " + respoceMessage);
			// Only this exact, case-sensitive server text counts as success; any other message,
			// including the fallback, goes to an alert.
			if (respoceMessage.equals("Mail has been send your email address.")) {
				Toast.makeText(ForgotPassActivity.this, respoceMessage,
						Toast.LENGTH_LONG).show();
				Intent i = new Intent(ForgotPassActivity.this,
						LoginActivity.class);
				// If a LoginActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
				// activities above it, including this one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				CommonMethods.showAlert(respoceMessage, ForgotPassActivity.this);
			}
		}

		public String callForgotPassService() throws ServiceCall.ApiException {
			gson = new Gson();
			String mRes = "";
			ServiceCall mServiceCall = new ServiceCall(ForgotPassActivity.this);
			mRes = mServiceCall.ForgotPassWebService(etEmail.getText()
					.toString());

			// A null reply becomes "", which doInBackground's parse rejects, so the user sees the
			// fallback message.
			if (mRes != null) {
				Log.e("Forgot Activity", "responce before filling" + mRes);

			} else {
				mRes = "";
			}
			return mRes;
		}

	}

}
