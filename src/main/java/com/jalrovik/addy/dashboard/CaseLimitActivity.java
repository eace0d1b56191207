/*
 * Shows the current user's limitation records (a date and a count per row) fetched from a web
 * service, and lets the user add one through a dialog. LimitationList loads the list from
 * onCreate, after a successful add, and whenever a RefreshingEvent carrying "Refresh_limit"
 * arrives; it parses the reply into mList and gives it to the list adapter. Adding goes from
 * onClick's form dialog, through the date picker that fills its date field and isValid, to the
 * AddLimitation task. Both tasks write the shared responceService field, and both calls send the
 * user id stored in the "user_id" preference.
 */
package com.jalrovik.addy.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.LimitationListAdpter;
import com.jalrovik.addy.eventbus.RefreshingEvent;
import com.jalrovik.addy.pojo.LimationPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseLimitActivity extends Activity implements View.OnClickListener {
	private ListView mListView;
	private ArrayList<LimationPojo> mList;
	private LimitationListAdpter mListAdapter;
	private LinearLayout llAddUSer;
	private Dialog dialog;
	private EditText etLimitCount, etLimitDate;
	private Gson mGson;
	String responceService;
	/**
	 * Id passed to showDialog for the date picker; onCreateDialog builds a picker only for this id
	 * and returns null for any other.
	 */
	static final int DATE_DIALOG_ID = 999;
	static final int DATE_DIALOG_ID1 = 1999;
	/**
	 * Date that seeds the picker: today from onCreate, then the last date picked. Month is
	 * zero-based, as in Calendar.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limitation);
		getid();

		// Get current date by calender

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// Loads only when a connection is reported; otherwise an alert is shown and the list stays
		// empty until a later reload.
		if (CommonMethods.isOnline(this))
			new LimitationList().execute();
		else
			CommonMethods.showAlert(
					getResources().getString(
							R.string.Network_Connection_Error_Msg), this);

		try {
			// Registering lets onEventMainThread receive refresh events; onDestroy unregisters.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getid() {
		mListView = (ListView) findViewById(R.id.listView);
		llAddUSer = (LinearLayout) findViewById(R.id.ll_addUser);
		llAddUSer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addUser:
			// Each tap builds a fresh dialog and rebinds etLimitCount and etLimitDate to its
			// fields, so the picker listener, isValid and AddLimitation all work on the most
			// recently opened form.
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.add_limitation);
			dialog.setTitle("Add Limitation Details");
			etLimitCount = (EditText) dialog.findViewById(R.id.et_limit_count);
			etLimitDate = (EditText) dialog.findViewById(R.id.et_limit_date);
			// The date field takes no typing or focus; its text is set only by onDateSet.
			etLimitDate.setClickable(false);
			etLimitDate.setFocusable(false);
			etLimitDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// showDialog creates the picker through onCreateDialog on first use and reuses
					// it afterwards, so year, month and day seed only that first creation.
					showDialog(DATE_DIALOG_ID);

				}
			});
			Button btnRegister = (Button) dialog.findViewById(R.id.btn_Add);
			btnRegister.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The form stays open while the request runs; AddLimitation closes it only on
					// a successful stage.
					if (isValid())
						new AddLimitation().execute();
				}
			});

			dialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener,
					year, month, day);

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
		
				// Month is shown plus one: picking January 7 (month index 0) gives "year-1-7 ";
				// the trailing space is removed by trim in callAddLimitation before sending.
				etLimitDate.setText(new StringBuilder().append(year)
						.append("-").append(month+1).append("-").append(day).append(" "));
			
		}
	};

	/**
	 * Checks only that both fields are non-empty, toasting about the first empty one; the count is
	 * not checked to be a number.
	 */
	private boolean isValid() {
		boolean isValid = false;
		if (etLimitCount.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Limit Count !", Toast.LENGTH_LONG).show();
		} else if (etLimitDate.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Select Limit Date !", Toast.LENGTH_LONG).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Runs on the AsyncTask worker thread, reading the form fields directly; it returns the raw
	 * reply or null, and a null then fails parsing in doInBackground and ends in its catch.
	 */
	private String callAddLimitation() throws Exception {
		ServiceCall mServiceCall = new ServiceCall(this);
		// Falls back to "0" when no user id is stored.
		String strUSerid = CommonMethods
				.getPrefsData(this, "user_id", "0");
		String mRes = mServiceCall.addLimitation(strUSerid, etLimitDate.getText().toString().trim(), etLimitCount.getText().toString().trim());
		if (mRes != null) {

			Log.e("Admin Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}

	/**
	 * Fetches the raw list reply for the stored user id, or null; LimitationList treats any
	 * failure to parse it as a network error.
	 */
	private String CallCaseLimit() throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(this);
		String strUSerid = CommonMethods
				.getPrefsData(this, "user_id", "0");
		String mRes = mServiceCall.LimitationList(strUSerid);
		if (mRes != null) {

			Log.e("Limitation : ", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// Event Bus
	public void onEventMainThread(RefreshingEvent event) {
		// Only the "Refresh_limit" payload reloads the list; other RefreshingEvent data is
		// ignored. The onEventMainThread name makes EventBus deliver this on the main thread.
		if (event.getData().equalsIgnoreCase("Refresh_limit")) {
			if (CommonMethods.isOnline(CaseLimitActivity.this))
				new LimitationList().execute();
			else
				CommonMethods.showAlert(
						getResources().getString(
								R.string.Network_Connection_Error_Msg),
						CaseLimitActivity.this);
		}
	}
	
	// AsyncTask for adding a limitation
	
	
	private class AddLimitation extends AsyncTask<String, Void, String> {

		private String responceMessage, stage, name;
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(CaseLimitActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = callAddLimitation();
				System.err.println("Responce in class: " + responceService);
				// org.json getString throws on a missing key instead of returning null, so a reply
				// without "stage" leaves stage null and onPostExecute takes the failure branch,
				// showing "msg" if it was read, else the preset error text.
				JSONObject jsonObj = new JSONObject(responceService);
				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("message :- " + responceMessage);
				}
				if (jsonObj.getString("stage") != null) {
					stage = jsonObj.getString("stage");
					System.err.println("message :- " + stage);
				}

			} catch (JSONException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			// The return value is unused; onPostExecute works from the stage and responceMessage
			// fields.
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Only a stage of "add_success" counts as success; calling equalsIgnoreCase on the
			// literal keeps a null stage on the failure branch.
			if ("add_success".equalsIgnoreCase(stage)) {
				Toast.makeText(CaseLimitActivity.this, responceMessage,
						Toast.LENGTH_LONG).show();
				// Closes the form and reloads so the new row appears.
				dialog.dismiss();
				if (CommonMethods.isOnline(CaseLimitActivity.this))
					new LimitationList().execute();
				else
					CommonMethods.showAlert(
							getResources().getString(
									R.string.Network_Connection_Error_Msg),
							CaseLimitActivity.this);
			} else {
				Toast.makeText(CaseLimitActivity.this, responceMessage,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}


	private class LimitationList extends AsyncTask<String, Void, String> {

		private String responceMessage, name;
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(CaseLimitActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				responceService = CallCaseLimit();
				System.err.println("Responce in class: " + responceService);
				JSONObject jsonObj = new JSONObject(responceService);
				// A missing "stage" key throws here, so the catch sets mList to null and the error
				// text is shown.
				if (jsonObj.getString("stage") != null) {
					responceMessage = jsonObj.getString("stage");
					System.err.println("message :- " + responceMessage);
				}
				// The list is replaced before the stage check, so a non-success reply leaves it
				// empty and "No Record Found" is shown. A failed request or reply drops it in the
				// catch, and the failure message is shown.
				mList = new ArrayList<LimationPojo>();
				if (responceMessage.equalsIgnoreCase("success")) {
					// Every row must carry all six keys read below; a missing one throws and drops
					// the whole list rather than skipping that row.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {
						JSONObject c = jsonObj.getJSONArray("data")
								.getJSONObject(i);
						LimationPojo mPojo = new LimationPojo();
						// limit_auto_id
						if (c.getString("limit_auto_id") != null)
							mPojo.setLimit_auto_id(c
									.getString("limit_auto_id"));
						else
							mPojo.setLimit_auto_id("");
						// user_id

						if (c.getString("user_id") != null)
							mPojo.setUser_id(c.getString("user_id"));
						else
							mPojo.setUser_id("");
						// limit_date

						if (c.getString("limit_date") != null)
							mPojo.setLimit_date(c.getString("limit_date"));
						else
							mPojo.setLimit_date("");
						// limit_count

						if (c.getString("limit_count") != null)
							mPojo.setLimit_count(c.getString("limit_count"));
						else
							mPojo.setLimit_count("");
						// status

						if (c.getString("status") != null)
							mPojo.setStatus(c.getString("status"));
						else
							mPojo.setStatus("");
						// add_date

						if (c.getString("add_date") != null)
							mPojo.setAdd_date(c.getString("add_date"));
						else
							mPojo.setAdd_date("");

						// add to array list
						mList.add(mPojo);

					}
				} else {
					return "";
				}
			} catch (JSONException e) {

				e.printStackTrace();
				mList = null;
			} catch (Exception e) {

				e.printStackTrace();
				mList = null;
			}
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			System.out.println("size of array is " + (mList != null ? mList.size() : 0));
			if (mList != null && mList.size() > 0) {
				// A fresh adapter is built on each load, replacing whatever rows were shown.
				mListAdapter = new LimitationListAdpter(CaseLimitActivity.this,
						mList);
				mListView.setAdapter(mListAdapter);
				mListAdapter.notifyDataSetChanged();
			} else {
				// No rows left: the old ones are cleared too.
				mListView.setAdapter(null);
				// A null mList means the request or parsing failed; an empty one means a
				// non-success stage or no rows.
				Toast.makeText(CaseLimitActivity.this, mList == null ? getString(R.string.Network_Connection_Error_Msg) : "No Record Found",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

}
