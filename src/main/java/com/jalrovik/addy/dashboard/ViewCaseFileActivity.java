/*
 * Shows a list of case files fetched from a web service, in one of two modes chosen by the
 * "valueShow" intent extra: "2" requests cases for a date passed in the intent as soon as the
 * screen opens, and "1" first opens a search dialog whose fields become the request. The request
 * runs in viewCaseFileAsync, which calls ServiceCall.viewCaseList off the UI thread, parses the
 * JSON "stage" and "data" fields into ViewCaseFilePojo rows, and binds them to the ListView on the
 * UI thread. Tapping a row opens ViewCaseFileDetailActivity with that row's case number. The
 * background task and the UI share mList, and both date pickers share year, month and day.
 */
package com.jalrovik.addy.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.ViewCaseAdpter;
import com.jalrovik.addy.pojo.ViewCaseFilePojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's own onClick handles no view id; the clicks that matter are wired in getid and
 * showSearchDialog.
 */
@SuppressWarnings("deprecation")
public class ViewCaseFileActivity extends Activity implements OnClickListener 
{
	private ImageView iv_view_case;
	private ListView listView;
	/**
	 * Rebuilt on each request in the background task and set to null when the call or parse fails;
	 * read on the UI thread by onPostExecute and by row clicks.
	 */
	private ArrayList<ViewCaseFilePojo> mList;
	private ViewCaseAdpter mListAdapter;
	/**
	 * Shared by both date pickers, so either picker starts from the last date chosen in either
	 * one; month is zero-based as in Calendar.
	 */
	private int year,month;
	private ProgressDialog mProgressDialog;
	String  mRes;
	private Dialog dialog;
	/**
	 * valueShow holds the mode from the launching intent and decides both which request is sent
	 * and how the result is shown.
	 */
	private String responceService,name,stage,valueShow,date;

	private EditText etDateofFiling,etByDate,et_case_no,et_court_type,etNextDate;
	private int day;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog maps 999 to the filing-date picker and 1999
	 * to the by-date picker.
	 */
	static final int DATE_DIALOG_ID1 = 1999;
	
	static final int DATE_DIALOG_ID = 999;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_viewcase);
		getid();
		// Until a date is picked, the pickers open on today's date.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		 // Any value other than "1" or "2" sends no request and opens no dialog, leaving the list
		 // empty.
		 valueShow=getIntent().getExtras().getString("valueShow");
		 if(valueShow.equalsIgnoreCase("2"))
		 {
			  date=getIntent().getExtras().getString("date");
		System.err.println("date :"+date);
		 if(CommonMethods.isOnline(ViewCaseFileActivity.this))
			{
				new viewCaseFileAsync().execute();
			} else 
			{
				CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), ViewCaseFileActivity.this);
			}
		 }
		 else if(valueShow.equalsIgnoreCase("1"))
		 {
			 showSearchDialog();
		 }
		
	}
	/**
	 * Must run before any request, because onPostExecute sets the adapter on listView.
	 */
	private void getid() {
		listView=(ListView) findViewById(R.id.listView);
		iv_view_case=(ImageView) findViewById(R.id.iv_view_case);
		iv_view_case.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 showSearchDialog();
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent=new Intent(ViewCaseFileActivity.this,ViewCaseFileDetailActivity.class);
				 intent.putExtra("CaseNo",mList.get(position).getCase_no());
				 // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the detail activity already in the
				 // task is reused and the activities above it are closed, instead of a new copy
				 // being stacked.
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
	private void showSearchDialog() {
		 // A new dialog is built on each call, and the EditText fields are repointed to it, so a
		 // search always reads the most recently opened dialog.
		 dialog = new Dialog(ViewCaseFileActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_case_dialog);
		etDateofFiling = (EditText)dialog.findViewById(R.id.et_date_of_filing);
		et_case_no=(EditText) dialog.findViewById(R.id.et_case_no);
		etByDate=(EditText)dialog.findViewById(R.id.et_by_date);
		et_court_type=(EditText) dialog.findViewById(R.id.et_court_type);
		// The date fields take no focus, so no keyboard opens; their text is set only by the
		// pickers.
		etDateofFiling.setClickable(false);
		etDateofFiling.setFocusable(false);
		etDateofFiling.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With managed dialogs the activity calls onCreateDialog only the
							// first time an id is shown and reuses that picker afterwards, so its
							// starting date is fixed when it is first created.
							showDialog(DATE_DIALOG_ID);
						}
					});
		etByDate.setClickable(false);
		etByDate.setFocusable(false);
		etByDate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showDialog(DATE_DIALOG_ID1);
						}
					});
		Button btnRegister = (Button) dialog.findViewById(R.id.btn_submit);
		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Each press starts a new task; the dialog is dismissed only from onPostExecute, once
			 // a list exists.
			 if(CommonMethods.isOnline(ViewCaseFileActivity.this))
				{
					new viewCaseFileAsync().execute();
				} else 
				{
					CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), ViewCaseFileActivity.this);
				}
			}
		});
		dialog.show();
	}
	@SuppressLint("SimpleDateFormat")
	private  String callViewCaseFileServices() throws Exception {
		ServiceCall mServiceCall = new ServiceCall(ViewCaseFileActivity.this);
		String strUSerid = CommonMethods.getPrefsData(ViewCaseFileActivity.this, "user_id","0");
	
	// The "2" path sends only the passed date as the first criterion and leaves the other criteria
	// empty. Otherwise the values are read from the search dialog, so showSearchDialog must have run
	// first.
	if(valueShow.equalsIgnoreCase("2"))
	{
		System.out.println("before date"+date);
		mRes = mServiceCall.viewCaseList(date,"","","", strUSerid);
	}
	else
	{
		// Runs of whitespace in the case no and court type become one underscore, so "High  Court"
		// is sent as "High_Court". Client names and titles are turned back from underscores to
		// spaces when parsed.
		mRes = mServiceCall.viewCaseList(etByDate.getText().toString().trim(),et_case_no.getText().toString().replaceAll("\\s+", "_"),et_court_type.getText().toString().replaceAll("\\s+", "_"),etDateofFiling.getText().toString().trim(), strUSerid);
	}
	
		if (mRes != null)
		{
			Log.e("Admin Activity", "responce before filling" + mRes);
		} else 
		{
			mRes = null;
		}
		return mRes;
	}
	/**
	 * Returns null for any id other than the two picker ids.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(ViewCaseFileActivity.this,
					datePickerListener, year,
					month, day);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(ViewCaseFileActivity.this,
					datePickerListener1, year,
					month, day);
		}
		return null;

		}
	private OnDateSetListener datePickerListener = new OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@SuppressWarnings("static-access")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The choice is stored in the shared fields before formatting, so it also becomes the
			// start date of any picker created later.
			year = selectedYear;

			month = selectedMonth;

			day = selectedDay;

			// Calendar month 0 is written as 1, and the month and day are not zero-padded; the
			// trailing space is removed by trim before the value is sent.
			etDateofFiling.setText(new StringBuilder().append(year).append("-")
					.append(month + 1).append("-").append(day).append(" "));

		}
	};
	private OnDateSetListener datePickerListener1 = new OnDateSetListener() {
		
		// when dialog box is closed, below method will be called.
		@SuppressWarnings("static-access")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			
			month = selectedMonth;
			
			day = selectedDay;
			
			etByDate.setText(new StringBuilder().append(year).append("-")
					.append(month+1).append("-").append(day)
					.append(" "));
			
		}
	};

	/**
	 * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground does the
	 * request and parse off it, and onPostExecute dismisses the dialog and shows the result.
	 */
	private class viewCaseFileAsync extends AsyncTask<String, Void, String> {

		private String responceMessage;

		@Override
		protected String doInBackground(String... params) {

			try {

				responceService = callViewCaseFileServices();
				
				System.err.println("Responce in class: " + responceService);

				// A null response makes this constructor throw, and the catch below turns that
				// into mList = null.
				JSONObject jsonObj = new JSONObject(responceService);

				// A missing key makes getString throw instead of returning null. A response
				// without "stage" therefore lands in the catch, which drops mList.
				if(jsonObj.getString("stage")!=null)
				{
					responceMessage = jsonObj.getString("stage");
					System.err.println("Essage :- " +responceMessage);
				}

				// The list is created only after stage is read, so any stage other than "success"
				// leaves an empty, non-null list: no rows and no alert.
				mList=new ArrayList<ViewCaseFilePojo>();

				if (responceMessage.equalsIgnoreCase("success")) 
				{
					// A row missing any of file_no, client_name, case_no or title throws, and the
					// catch drops the whole list rather than only that row.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++)
					{
						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);

						ViewCaseFilePojo mPojo=new ViewCaseFilePojo();

						if(c.getString("file_no")!=null)
						{
						mPojo.setFile_no( c.getString("file_no"));
						}
						else
						{
							mPojo.setFile_no("");
						}
						if(c.getString("client_name")!=null)
						{
						mPojo.setClient_name(c.getString("client_name").replaceAll("_"," "));
						}
						else
						{
							mPojo.setClient_name("");
						}
						if(c.getString("case_no")!=null)
						{
							mPojo.setCase_no(c.getString("case_no"));
						}
						else
						{
							mPojo.setCase_no("");
						}
						if(c.getString("title")!=null)
						{
							mPojo.setTitle(c.getString("title").replaceAll("_"," "));
							
						}
						
						else
						{
							mPojo.setCase_no("");
						}
						
						mList.add(mPojo);
					}
					// The returned string is not used; the outcome reaches onPostExecute only
					// through mList.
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

			// This is the progress dialog shown by onPreExecute.
			if (mProgressDialog != null) 
			{
				mProgressDialog.dismiss();
			}
			// No list means the request or its reply failed; no old row is left to open.
			if (mList == null) {
				listView.setAdapter(null);
				CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), ViewCaseFileActivity.this);
			}
	// Mode "2" has no search dialog to close, so only the adapter is set.
	if(valueShow.equalsIgnoreCase("2"))
	{
			if (mList!=null)
			{
				mListAdapter=new ViewCaseAdpter(ViewCaseFileActivity.this,mList);
				listView.setAdapter(mListAdapter);
			} 
	}
	else
	{
		
		// The search dialog closes only once a list was built. If a run fails, the dialog stays
		// open for another try.
		if (mList!=null)
		{
			 dialog.dismiss();
			mListAdapter=new ViewCaseAdpter(ViewCaseFileActivity.this,mList);
			listView.setAdapter(mListAdapter);
		} 
	}
		
		}


		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(ViewCaseFileActivity.this);
			mProgressDialog.setMessage("Please wait...");
			// Because it is not cancelable, the screen is blocked until onPostExecute dismisses
			// it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			default:
			break;
		}
		
	}
	
}
