/*
 * Hosts a screen of four links: three open other screens and one opens a form for adding a case
 * event, which is sent to a web service. The add-event dialog binds its text fields to activity
 * fields each time it opens, and three date fields fill themselves from managed date-picker
 * dialogs. Submitting checks the case number and the network, then runs AddEvent. AddEvent reads
 * those same fields on a worker thread through callAddEventService, parses the JSON reply, and
 * shows the result on the UI thread.
 */
package com.jalrovik.addy.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its four links through the single onClick below, so each link's id must have a
 * case there.
 */
public class CaseCalenderDetail extends Activity implements View.OnClickListener {

	private TextView tvLimitation,tvHoliday,tvCalender,tvAddEvent;
	private String userName,pass;
	private Intent i;
	
	private String name,company,email,address,mobile;
	private String from_date,to_date;
	
	/**
	 * The most recently opened add-event dialog; AddEvent dismisses it only after a successful
	 * reply.
	 */
	private Dialog dialog;
	/**
	 * Filled from preferences on each submit, with "0" when no user id is stored.
	 */
	private String strUSerid;
	
	//Edittext fields
	private EditText etFileNo,etCaseNo,etCaseFile,et_enggaedfor,et_counrt_type,et_judge_name,et_court_room,et_opposite_counsel,et_client_name,etClientNumber,et_client_address,etCaseStage,et_date_of_filing,etPrevious,et_next_date,etDescription;    
	
    // Date picker
    static final int DATE_DIALOG_ID = 0;
    /**
     * Ids passed to showDialog and matched in onCreateDialog, one per date field; they only need
     * to be distinct.
     */
    static final int DATE_DIALOG_ID1 = 2;
    static final int DATE_DIALOG_ID2 = 3;
    /**
     * Shared by all three pickers: each picker starts at these values, and any picker's selection
     * overwrites them.
     */
    private int year;
    private int month;
    private int day;
  	String mRes;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_calender);

		// Must run before the listeners are set below, or the link views would still be null.
		getid();
		
		// Seeds the pickers with today's date until the user picks one.
		final Calendar c = Calendar.getInstance();
		year  = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day   = c.get(Calendar.DAY_OF_MONTH);
		
		tvLimitation.setOnClickListener(this);
		tvHoliday.setOnClickListener(this);
		tvCalender.setOnClickListener(this);
		tvAddEvent.setOnClickListener(this);
	}
	
	private void getid() {
		 tvLimitation = (TextView)findViewById(R.id.tv_limitation);
		 tvHoliday = (TextView)findViewById(R.id.tv_total_holiday);
		 tvCalender = (TextView)findViewById(R.id.tv_calender_view);
		 tvAddEvent = (TextView)findViewById(R.id.tv_add_event);
		 
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
		case R.id.tv_limitation:
			i = new Intent(CaseCalenderDetail.this,CaseLimitActivity.class);
			// CLEAR_TOP drops any activities above an existing instance of the target in the task,
			// so repeated taps do not stack copies.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.tv_total_holiday:
			i = new Intent(CaseCalenderDetail.this,HolidayActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.tv_calender_view:
			i = new Intent(CaseCalenderDetail.this,MyCalendarActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.tv_add_event:
			showAddEventDialog();
			break;
		}
		
	}
	
	
private boolean isValid() {

		boolean isvalid = true;

		// Only the case number is required; every other field may be empty and is sent as an empty
		// string.
		if (etCaseNo.getText().toString().length() == 0) {
			Toast.makeText(CaseCalenderDetail.this, "Please enter Case No !",
					Toast.LENGTH_LONG).show();
			isvalid = false;
		}
		return isvalid;
	}

private void showAddEventDialog(){
	
	// Create Dialog
	dialog = new Dialog(CaseCalenderDetail.this);
	dialog.setContentView(R.layout.dialog_calender);
	dialog.setTitle("Add Event Details");
		
	//Get IDs for EditTexts
	etFileNo = (EditText)dialog.findViewById(R.id.etFileNo);
	etCaseNo = (EditText)dialog.findViewById(R.id.etCaseNo);
	etCaseFile = (EditText)dialog.findViewById(R.id.etCaseFile);
	
	et_enggaedfor = (EditText)dialog.findViewById(R.id.et_enggaedfor);
	et_counrt_type = (EditText)dialog.findViewById(R.id.et_counrt_type);
	et_judge_name = (EditText)dialog.findViewById(R.id.et_judge_name);
	et_court_room = (EditText)dialog.findViewById(R.id.et_court_room);
	et_opposite_counsel = (EditText)dialog.findViewById(R.id.et_opposite_counsel);
	et_client_name = (EditText)dialog.findViewById(R.id.et_client_name);
	etClientNumber = (EditText)dialog.findViewById(R.id.etClientNumber);
	et_client_address = (EditText)dialog.findViewById(R.id.et_client_address);
	etCaseStage = (EditText)dialog.findViewById(R.id.etCaseStage);
	et_date_of_filing = (EditText)dialog.findViewById(R.id.et_date_of_filing);
	etPrevious = (EditText)dialog.findViewById(R.id.etPrevious);
	et_next_date = (EditText)dialog.findViewById(R.id.et_next_date);
	etDescription = (EditText)dialog.findViewById(R.id.etDescription);
	
	//Date of filing
	et_date_of_filing.setClickable(false);
	et_date_of_filing.setFocusable(false);
	et_date_of_filing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	
	//Previous date
	etPrevious.setClickable(false);
	etPrevious.setFocusable(false);
	etPrevious.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID1);
			}
		});
	
	//Next date
	et_next_date.setClickable(false);
	et_next_date.setFocusable(false);
	et_next_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID2);
			}
		});
	
	// Submit Button
	Button btnRegister = (Button)dialog.findViewById(R.id.btn_submit);
	btnRegister.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Validation runs before the network check, so an empty case number gives a toast even
			// when offline.
			if(isValid()){		
                if(CommonMethods.isOnline(CaseCalenderDetail.this))
				{
					new AddEvent().execute();
				}
				else
				{
					CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), CaseCalenderDetail.this);	
				}
				
			}
		}
	});
	
	dialog.show();

	}

@Override
protected Dialog onCreateDialog(int id) {
    // With showDialog, the activity builds each picker once per id and reuses it, so later opens
    // show the last date chosen in that picker, not the shared fields. An unknown id yields null
    // and no dialog.
    switch (id) {
    case DATE_DIALOG_ID:
        return new DatePickerDialog(this, datePickerListener, year, month, day);
    case DATE_DIALOG_ID1:
        return new DatePickerDialog(this, datePickerListener1, year, month, day);
    case DATE_DIALOG_ID2:
        return new DatePickerDialog(this, datePickerListener2, year, month, day);
    }
    return null;
}

private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {
        // Month is zero-based here, so the text below adds 1: a selected month of 0 is written as
        // 1. Parts are not zero-padded, and a trailing space is appended, which the submit path
        // trims.
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        // set selected date into the field
        et_date_of_filing.setText(new StringBuilder().append(year).append("-")
        .append(month + 1).append("-").append(day).append(" "));
    }
};
/**
 * Same as the filing-date listener, but it writes into the previous-date field.
 */
private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        // set selected date into the field
        etPrevious.setText(new StringBuilder().append(year).append("-")
        .append(month + 1).append("-").append(day).append(" "));
    }
};

/**
 * Same again for the next-date field.
 */
private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        // set selected date into the field
        et_next_date.setText(new StringBuilder().append(year).append("-")
        .append(month + 1).append("-").append(day).append(" "));
    }
};
/**
 * Runs on AddEvent's worker thread and returns the raw reply text from ServiceCall.addEvent, or
 * null.
 */
private String callAddEventService() throws Exception {
	ServiceCall mServiceCall = new ServiceCall(CaseCalenderDetail.this);
	strUSerid = CommonMethods.getPrefsData(CaseCalenderDetail.this,
			"user_id", "0");

	// Create a calendar object and get current date from it
    Calendar cal = Calendar.getInstance();
    // fetch those information from the Calendar and map it to String variable
    String date= cal.get(Calendar.YEAR) + "-" +(cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    System.out.println("Date :" + date);
	
	
	// Each run of whitespace becomes one underscore, e.g. "a  b" becomes "a_b". Picked dates are
	// trimmed of their trailing space first, so they are sent as yyyy-M-d.
	String mRes = mServiceCall.addEvent(etFileNo.getText().toString().replaceAll("\\s+", "_"),
			etCaseNo.getText().toString().replaceAll("\\s+", "_"),
			etCaseFile.getText().toString().replaceAll("\\s+", "_"),
			et_enggaedfor.getText().toString().replaceAll("\\s+", "_"),
			et_counrt_type.getText().toString().replaceAll("\\s+", "_"),
			et_judge_name.getText().toString().replaceAll("\\s+", "_"),
			et_court_room.getText().toString().replaceAll("\\s+", "_"),
			et_opposite_counsel.getText().toString().replaceAll("\\s+", "_"), 
			et_client_name.getText().toString().replaceAll("\\s+", "_"), 
			etClientNumber.getText().toString().replaceAll("\\s+", "_"), 
			et_client_address.getText().toString().replaceAll("\\s+", "_"), etCaseStage.getText().toString().replaceAll("\\s+", "_"), 
			et_date_of_filing.getText().toString().trim().replaceAll("\\s+", "_"), 
			etPrevious.getText().toString().trim().replaceAll("\\s+", "_"),
			et_next_date.getText().toString().trim().replaceAll("\\s+", "_"),
			etDescription.getText().toString().replaceAll("\\s+", "_"),
			strUSerid, date);

	// This local mRes hides the field of the same name, so the field is never updated. A null
	// reply is returned as null and fails the JSON parse in the caller.
	if (mRes != null) {
		Log.e("Admin Activity", "responce before filling" + mRes);
	} else {
		mRes = null;
	}
	return mRes;
}

//Async task
private class AddEvent extends AsyncTask<String, Void, String> {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, which both run on the UI thread
	 * around doInBackground.
	 */
	private ProgressDialog mProgressDialog;
	private String responceService;
	private String responceMessage,stage;

	@Override
	protected String doInBackground(String... params) {
		// Shown when the request or its reply fails.
		responceMessage = getString(R.string.Network_Connection_Error_Msg);
		try {
			responceService = callAddEventService();
			System.err.println("Responce in class: " + responceService);
			// A null or non-JSON reply throws here, and the catches below leave the network error
			// message and a null stage.
			JSONObject jsonObj = new JSONObject(responceService);
			// getString throws JSONException when the key is absent, which skips the rest. A reply
			// without "msg" leaves stage null and the failure message.
			if(jsonObj.getString("msg") != null)
			{
				responceMessage = jsonObj.getString("msg");
				System.err.println("Message :- " + responceMessage);
			}
			if(jsonObj.getString("stage") != null){
				stage = jsonObj.getString("stage");
				System.err.println("Stage :- " + stage);
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The return value is not used; onPostExecute reads responceMessage and stage from the
		// task's fields instead.
		return "";
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(String result) {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (responceMessage != null) {

			// Only a stage of "add_success", in any letter case, counts as success: a toast is
			// shown and the form closes. Any other stage, or none, shows the message in an alert
			// and keeps the form open for correction.
			if ("add_success".equalsIgnoreCase(stage)) {
				Toast.makeText(CaseCalenderDetail.this, responceMessage,
						Toast.LENGTH_LONG).show();
				dialog.dismiss();
			} else {
				CommonMethods.showAlert(responceMessage,
						CaseCalenderDetail.this);

			}
		}
	}

	@Override
	protected void onPreExecute() {
		// Not cancelable, so the user cannot leave the wait dialog before the reply is handled.
		mProgressDialog = new ProgressDialog(CaseCalenderDetail.this);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
}
}
