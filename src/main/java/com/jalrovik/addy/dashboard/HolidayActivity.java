/*
 * Shows the current user's holidays in a list and lets them add one through a dialog form. On
 * creation the activity registers with the default EventBus and, when online, starts
 * AllHolidaysAsync. That task fetches through ServiceCall, parses the JSON into
 * HolidayDataResponcePojo rows and binds them to HolidayListAdpter. The add dialog collects a
 * name, court type, date range and note; AddHolidayAsync posts them and, on an add_success stage,
 * closes the dialog and reloads the list. A RefreshingEvent carrying Refresh_Holiday triggers the
 * same reload, and the tasks pass results through activity fields such as mList and stage.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.HolidayListAdpter;
import com.jalrovik.addy.eventbus.RefreshingEvent;
import com.jalrovik.addy.pojo.AllHolidaysPojo;
import com.jalrovik.addy.pojo.HolidayDataResponcePojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayActivity extends Activity implements View.OnClickListener {
	private ListView mListView;
	private LinearLayout llAddUSer;
	/**
	 * Raw reply body of the most recent request from either task; each request overwrites it.
	 */
	String responceService;
	private Gson mGson;
	/**
	 * Rows of the last holiday load; set to null after a failed parse, which onPostExecute treats
	 * as nothing to show.
	 */
	private ArrayList<HolidayDataResponcePojo> mList;
	private HolidayListAdpter mListAdapter;
	private ProgressDialog mProgressDialog;
	private String responceMessage;
	/**
	 * Stage value of the last add request; AddHolidayAsync resets it to null before each request,
	 * and its onPostExecute compares it with add_success.
	 */
	private String stage;
	private String strUSerid;
	private String holidayName;
	private String CourtType;
	private String from_date;
	private String to_date;
	private String Note;
	/**
	 * year, month and day seed both date pickers, and whichever picker was set last overwrites
	 * them; month is zero-based, as Calendar and DatePicker use it.
	 */
	private int year;
	private int month;
	private int day; 
	private String from;
	private EditText etFromDate, etToDate, etHolidayName, etNote;
	private Spinner spnrCourtType;
	private Dialog dialog;

	/**
	 * Ids passed to showDialog; onCreateDialog maps 0 to the from-date picker and 1 to the to-date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday);
		getid();
		/* Set Current Date */
		final Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR); // current year
		month = c.get(Calendar.MONTH); // current month
		day = c.get(Calendar.DAY_OF_MONTH); // current day
		
		// Without a connection only an alert is shown and the list stays empty; the EventBus
		// registration below still happens, so a later refresh event can fill it.
		if (CommonMethods.isOnline(this)) {
			AllHolidaysAsync allHolidaysAsync = new AllHolidaysAsync();
			allHolidaysAsync.execute("");
		} else {
			CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), this);
		}
		
		try {
			// Registration lets onEventMainThread receive RefreshingEvent posts; onDestroy
			// unregisters to match.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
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

			// A new dialog and new field references are built on each tap, so etFromDate and the
			// other fields point at the most recently opened form.
			dialog = new Dialog(HolidayActivity.this);
			dialog.setContentView(R.layout.dialog_add_holiday);
			dialog.setTitle("Create your Holidays");
			
			spnrCourtType = (Spinner) dialog.findViewById(R.id.spnr_court_type);
			etHolidayName = (EditText) dialog.findViewById(R.id.et_holiday_name);
			etFromDate = (EditText) dialog.findViewById(R.id.et_from_date);
			etToDate = (EditText) dialog.findViewById(R.id.et_to_date);
			etNote = (EditText) dialog.findViewById(R.id.et_note);
			// Not focusable, so a tap opens the date picker instead of the keyboard, and the text
			// comes only from the picker.
			etFromDate.setClickable(false);
			etFromDate.setFocusable(false);

			etFromDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDialog(DATE_DIALOG_ID);
				}
			});
			
			etToDate.setClickable(false);
			etToDate.setFocusable(false);

			etToDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDialog(DATE_DIALOG_ID1);
				}
			});

			// The first entry is a placeholder; CallAddHolidayService maps it, like Other Holiday,
			// to court type 4.
			List<String> list = new ArrayList<String>();
			list.add("Court Type");
			list.add("Supreme Court");
			list.add("High Court");
			list.add("District Court");
			list.add("Other Holiday");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnrCourtType.setAdapter(dataAdapter);
			
			Button btnRegister = (Button) dialog.findViewById(R.id.btn_add_holiday);
			
			btnRegister.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An offline tap does nothing and shows no message; the dialog stays open.
					if (CommonMethods.isOnline(HolidayActivity.this)) {
							new AddHolidayAsync().execute("");
						}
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
			return new DatePickerDialog(this, datePickerListener, year, month, day);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, datePickerListener1, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day= selectedDay;
			// month is zero-based, so a picked month index of 2 is written as 3;
			// CallAddHolidayService trims the trailing space away before sending.
			etFromDate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(" "));
		}
	};
	
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day= selectedDay;
			etToDate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(" "));
		}
	};
 
	/**
	 * Fetches the holiday list for the stored user id, or 0 if none is stored, with the first
	 * three arguments empty. It runs on the AsyncTask background thread and returns the raw reply
	 * or null.
	 */
	private String CallHolidayService() throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(HolidayActivity.this);
		String strUSerid = CommonMethods.getPrefsData(HolidayActivity.this, "user_id", "0");
		String mRes = mServiceCall.AllHoliDaysWebService("", "", "", strUSerid);
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;

	}
	
	private String CallAddHolidayService() throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(HolidayActivity.this);
		strUSerid = CommonMethods.getPrefsData(HolidayActivity.this, "user_id", "0");
		holidayName = etHolidayName.getText().toString().trim();
		from_date = etFromDate.getText().toString().trim();
		to_date = etToDate.getText().toString().trim();

		// Maps the spinner label to a numeric code: Supreme Court 1, High Court 2, District Court
		// 3. Anything else, including the Court Type placeholder, becomes 4.
		if(spnrCourtType.getSelectedItem().toString().equalsIgnoreCase("Supreme Court")){
			CourtType = "1";
		}else if(spnrCourtType.getSelectedItem().toString().equalsIgnoreCase("High Court")){
			CourtType = "2";
		}else if(spnrCourtType.getSelectedItem().toString().equalsIgnoreCase("District Court")){
			CourtType = "3";
		}else {
			CourtType = "4";
		}
		Note = etNote.getText().toString().trim();

		// Each run of whitespace in the name and note becomes one underscore, so "New   Year" is
		// sent as "New_Year". The load turns each underscore back into a space, so an underscore
		// typed by the user also comes back as a space.
		String mRes = mServiceCall.AddHoliday(strUSerid, holidayName.replaceAll("\\s+", "_"), from_date, to_date, CourtType ,Note.replaceAll("\\s+", "_"));
		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;

	}
	
	/**
	 * Event Bus Method to Fetch Update Calling 
	 */
	public void onEventMainThread(RefreshingEvent event) {
		 // Only the Refresh_Holiday payload reloads the list; other RefreshingEvent data is
		 // ignored.
		 if(event.getData().equalsIgnoreCase("Refresh_Holiday")){
				if (CommonMethods.isOnline(HolidayActivity.this)) {
					AllHolidaysAsync allHolidaysAsync = new AllHolidaysAsync();
					allHolidaysAsync.execute("");
				} else {
					CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), this);
				}
		 }
	}
    
	/**
	 * Loads holidays off the main thread and writes its results into the activity's mList and
	 * responceMessage fields; onPostExecute reads those fields rather than its parameter.
	 */
	private class AllHolidaysAsync extends
			AsyncTask<String, Void, ArrayList<HolidayDataResponcePojo>> {
		private String name;

		@Override
		protected ArrayList<HolidayDataResponcePojo> doInBackground(String... params) {
			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {

				responceService = CallHolidayService();
				System.err.println("Responce in class: " + responceService);

				AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
				// A null reply makes this constructor throw, and the catches turn that into a null
				// mList.
				JSONObject jsonObj = new JSONObject(responceService);

				// getString throws when stage is absent, so such a reply also ends in the catch. A
				// stage other than success leaves mList empty, and the toast later shows that
				// stage text.
				if (jsonObj.getString("stage") != null) {
					responceMessage = jsonObj.getString("stage");
					System.err.println("Essage :- "+ responceMessage);
				} else {
					mAllHolidaysPojo.setMsg("");
				}
				
				//getting and setting all holiday	
				mList = new ArrayList<HolidayDataResponcePojo>();
				if (responceMessage.equalsIgnoreCase("success")) {
					// getString throws on a missing key. One incomplete entry ends the loop, and
					// the catch drops the list.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {
						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);
						HolidayDataResponcePojo mPojo = new HolidayDataResponcePojo();

						if (c.getString("holi_auto_id") != null) {
							mPojo.setHoli_auto_id(c.getString("holi_auto_id"));
						} else {
							mPojo.setHoli_auto_id("");
						}

						if (c.getString("court_type") != null) {
							mPojo.setCourt_type(c.getString("court_type"));
						} else {
							mPojo.setCourt_type("");
						}

						if (c.getString("holi_name") != null) {
							// Spaces that the add request sent as underscores are restored for
							// display.
							mPojo.setHoli_name(c.getString("holi_name").replaceAll("_", " "));
						} else {
							mPojo.setHoli_name("");
						}

						if (c.getString("holi_from") != null) {
							mPojo.setHoli_from(c.getString("holi_from"));
						} else {
							mPojo.setHoli_from("");
						}

						if (c.getString("holi_to") != null) {
							mPojo.setHoli_to(c.getString("holi_to"));
						} else {
							mPojo.setHoli_to("");
						}

						if (c.getString("note") != null) {
							mPojo.setNote(c.getString("note").replaceAll("_", " "));
						} else {
							mPojo.setNote("");
						}

						mList.add(mPojo);
						System.out.println("mList Size :"+ mList.size());
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				mList = null;
			} catch (Exception e) {
				e.printStackTrace();
				mList = null;
			}
			return mList;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(ArrayList<HolidayDataResponcePojo> re) {
			// The progress dialog is the one opened by onPreExecute; every AllHolidaysAsync shares
			// this activity field.
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			// mList is null when the load failed.
			if (mList != null && mList.size() > 0) {
				mListAdapter = new HolidayListAdpter(HolidayActivity.this, mList);
				mListView.setAdapter(mListAdapter);
				System.out.println("size of array is "+mList.size());
			} else {
				// The list is cleared, and the toast shows the raw "stage" value, or the failure
				// message.
				mListView.setAdapter(null);
				Toast.makeText(HolidayActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(HolidayActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}  
	
	/**
	 * Sends the add form to the server. Its own responceMessage and mProgressDialog fields hide
	 * the activity's, so a list load running at the same time cannot overwrite them; stage,
	 * though, is the activity field.
	 */
	private class AddHolidayAsync extends
			AsyncTask<String, Void, String > {
		
		private String responceMessage;
		private ProgressDialog mProgressDialog;


		@Override
		protected String doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier add's.
			stage = null;
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {

				responceService = CallAddHolidayService();
				System.err.println("Responce in class: " + responceService);

				AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
				JSONObject jsonObj = new JSONObject(responceService);

				// msg is read before stage; if msg is missing, getString throws and stage stays
				// null, so the add counts as failed.
				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("Message :- "+ responceMessage);	
				} else {
					mAllHolidaysPojo.setMsg("");
				}
				
				if (jsonObj.getString("stage") != null) {
					stage = jsonObj.getString("stage");
					System.err.println("Message :- "+ stage);
				} else {
					mAllHolidaysPojo.setMsg("");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			// The constant comes first, so a null stage from a failed request falls to the error
			// alert with the failure message.
			if ("add_success".equalsIgnoreCase(stage)) {
				Toast.makeText(HolidayActivity.this, responceMessage, Toast.LENGTH_LONG).show();
				dialog.dismiss();
				// Reloads the list so the new holiday appears.
				if (CommonMethods.isOnline(HolidayActivity.this)) {
					AllHolidaysAsync allHolidaysAsync = new AllHolidaysAsync();
					allHolidaysAsync.execute("");
				} else {
					CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), HolidayActivity.this);
				}
			} else {
				CommonMethods.showAlert(responceMessage, HolidayActivity.this);
			}
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(HolidayActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	} 
	
}
