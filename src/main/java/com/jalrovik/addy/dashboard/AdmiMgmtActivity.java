/*
 * Loads the admin user list from the web service and shows it, and lets an admin add a user
 * through a pop-up form. onCreate runs AllAdminDetail when the device is online. AllAdminDetail
 * parses the reply's "stage" and "data" into AdminDataPojo rows and sets a new ListAdpter. Tapping
 * the add-user row builds the form, and its register button runs AddUserAsync after isValid
 * passes. AddUserAsync sends the fields with spaces turned into underscores and reloads the list
 * on "add_success". A RefreshingEvent carrying "Refresh_admin" also reloads the list. Both date
 * fields are filled by DatePickerDialogs that share one stored year, month and day.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.ListAdpter;
import com.jalrovik.addy.eventbus.RefreshingEvent;
import com.jalrovik.addy.pojo.AdminDataPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmiMgmtActivity extends Activity implements OnClickListener{

	private ListView mListView;
	private Dialog dialog;

	/**
	 * callAddUser fills these from the form just before each request; stage is set by AddUserAsync
	 * in the background and read in its onPostExecute.
	 */
	private String strUSerid,name,address,email,mobile,company,userName,pass,from_date,to_date,stage;

	private Gson mGson;
	/**
	 * Each AllAdminDetail run replaces it with a new list, or with null if the reply can't be
	 * parsed, and the adapter is then rebuilt from it.
	 */
	private ArrayList<AdminDataPojo> mList = null;
	private ListAdpter mListAdapter;
	String responceService;
	/**
	 * These are rebound to the newest form each time it opens, so isValid, callAddUser and the
	 * date listeners all read that form; none of them can run before the form has been opened
	 * once.
	 */
	private EditText etName,etFromDate,etToDate,etAddress,etEmail,etMobile,etCompnay,etPass,etUserName;
	private LinearLayout llAddUSer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_admin_management);

		getid();
		// get the current date
		final Calendar c = Calendar.getInstance();
		// Seeds the shared stored date, so both pickers open on today until a date is picked.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		if(CommonMethods.isOnline(this)){
			new AllAdminDetail().execute();
		}else { 
			CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),this);
		}

		// Registering for EventBus
		try {
			// Registration is what lets onEventMainThread receive RefreshingEvent; onDestroy
			// undoes it.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}  

	};

	@Override
	protected void onDestroy() {
		// Unregistering EventBus
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}	


	private void scrollMyListViewToBottom() {
		// Posting runs the selection after the current UI work, once the adapter set just before
		// is in place; with 5 rows it selects index 4, the last one.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				mListView.setSelection(mListAdapter.getCount() - 1);
			}
		});
	}


	private void getid() {
		mListView=(ListView)findViewById(R.id.listView);
		llAddUSer=(LinearLayout)findViewById(R.id.ll_addUser);
		llAddUSer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the add-user row is wired to this listener; other ids fall through.
		switch(v.getId()){
		case R.id.ll_addUser:
			// A fresh form is built on every tap, so earlier input is not kept.
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_admin_add_user);
			dialog.setTitle("Add User Details");

			etName=(EditText)dialog.findViewById(R.id.et_name);
			etFromDate=(EditText)dialog.findViewById(R.id.et_from_date);
			etToDate=(EditText)dialog.findViewById(R.id.et_to_date);
			etAddress=(EditText)dialog.findViewById(R.id.et_adress);
			etEmail=(EditText)dialog.findViewById(R.id.et_email);
			etMobile=(EditText)dialog.findViewById(R.id.et_mobile);
			etCompnay=(EditText)dialog.findViewById(R.id.et_company);
			etPass=(EditText)dialog.findViewById(R.id.et_pass);
			etUserName=(EditText)dialog.findViewById(R.id.et_username);

			// With focus removed, no keyboard opens and the text comes only from the picker;
			// setOnClickListener below makes the field clickable again, so a tap still reaches the
			// picker.
			etFromDate.setClickable(false);
			etFromDate.setFocusable(false);
			etFromDate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// As a managed dialog it is created once per id and reused on later taps.
					showDialog(DATE_DIALOG_ID);
				}
			});
			
			etToDate.setClickable(false);
			etToDate.setFocusable(false);

			etToDate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showDialog(DATE_DIALOG_ID1);
				}
			});

			Button btnRegister=(Button)dialog.findViewById(R.id.btn_register);
			btnRegister.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both checks must pass: if isValid fails it shows its own toast, but an
					// offline tap does nothing.
					if(isValid() && CommonMethods.isOnline(AdmiMgmtActivity.this)){
						new AddUserAsync().execute();
					}
				}
			});

			dialog.show();
			break;
		}

	}

	// date picker
	static final int DATE_DIALOG_ID = 999,DATE_DIALOG_ID1=1999;

	/**
	 * Both pickers read and write these shared values. If a from-date is picked first and the
	 * to-date picker is then opened for the first time, it starts on that from-date.
	 */
	private int year,month,day;	

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than the two picker ids returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			// open the date picker on the stored date
			return new DatePickerDialog(this, datePickerListener, year, month,day);
		
		case DATE_DIALOG_ID1:
			// open the date picker on the stored date
			return new DatePickerDialog(this, datePickerListener1, year, month,day);
		}
		return null;
	}
	
	/**
	 * Stores the picked date and writes it into the from-date field. The picker's month is
	 * zero-based, so month 2, day 5 becomes "<year>-3-5 ".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay; 			


			// The trailing space is removed by the trim in callAddUser before the date is sent.
			etFromDate.setText(new StringBuilder().append(year)
					.append("-").append((month + 1)).append("-").append(day).append(" "));

		}
	};

	/**
	 * Mirrors datePickerListener but fills the to-date field, and it also moves the shared stored
	 * date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay; 


			etToDate.setText(new StringBuilder().append(year)
					.append("-").append((month + 1)).append("-").append(day).append(" "));

		}
	};

	/**
	 * Runs its checks in order and stops at the first failure with a long toast. Only the email's
	 * format is checked; every other field is checked only for emptiness, and the two date fields
	 * are not checked.
	 */
	private boolean isValid() {
		if(etName.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Your Name !" , Toast.LENGTH_LONG).show();
			return false;
		}else if(etAddress.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Adress !" , Toast.LENGTH_LONG).show();
			return false;
		}else if(etEmail.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Email !" , Toast.LENGTH_LONG).show();
			return false;
		}
		else if(!CommonMethods.isEmailValid(etEmail.getText().toString())){
			Toast.makeText(getApplicationContext(), "Please Enter Valid Email !" , Toast.LENGTH_LONG).show();
			return false;
		}
		else if(etMobile.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Mobile No !" , Toast.LENGTH_LONG).show();
			return false;
		}
		else if(etCompnay.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Company Name !" , Toast.LENGTH_LONG).show();
			return false;
		}
		else if(etPass.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Enter Password !" , Toast.LENGTH_LONG).show();
			return false;
		}
		else if(etUserName.getText().toString().length() == 0 ){
			Toast.makeText(getApplicationContext(), "Please Select User Name !" , Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}


	/**
	 * Get Response from Service
	 * @throws Exception
	 */
	private String CallAllAdminService() throws Exception  {
		String mRes=null;
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(this);
		// The logged-in user's id is read from preferences, and "0" is used when none is stored.
		String strUSerid = CommonMethods.getPrefsData(this,"user_id","0");
		mRes = mServiceCall.AdminListing("","","",strUSerid);
		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		}
		return mRes;
	}

	/**
	 * Reads the form's fields, so it must follow the form being opened; it runs on AddUserAsync's
	 * background thread.
	 */
	private String callAddUser() throws Exception {
		String mRes=null;
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(this);
		strUSerid = CommonMethods.getPrefsData(this,"user_id","0");
		userName=etUserName.getText().toString();
		pass=etPass.getText().toString();
		email=etEmail.getText().toString();
		company=etCompnay.getText().toString();
		address=etAddress.getText().toString();
		from_date=etFromDate.getText().toString();
		to_date=etToDate.getText().toString();
		name=etName.getText().toString();
		mobile=etMobile.getText().toString();
		// Each run of whitespace becomes a single underscore, so "Main  Road" is sent as
		// "Main_Road". The listing turns underscores back into spaces, so an underscore the user
		// typed will later show as a space.
		String NameWithoutSpace = name.replaceAll("\\s+", "_");
		String AdressWithoutSpace = address.replaceAll("\\s+", "_");
		String companyWithoutSpace = company.replaceAll("\\s+", "_");
		// Arguments go in this order: caller id, user name, password, email, company, address,
		// from date, to date, name, mobile; all but the company are trimmed here.
		mRes = mServiceCall.AddUser(strUSerid.trim(),userName.trim(),pass.trim(),email.trim(),companyWithoutSpace,AdressWithoutSpace.trim(),from_date.trim(),to_date.trim(),NameWithoutSpace.trim(),mobile.trim());
		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		}
		return mRes;
	}

	/**
	 * Shows a progress dialog that can't be cancelled while it sends the new user and reads "msg"
	 * and "stage" from the reply.
	 */
	private class AddUserAsync extends AsyncTask<String, Void, String>{
		private ProgressDialog mProgressDialog;
		private String responceMessage;
		@Override
		protected String doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier add's.
			stage = null;
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = callAddUser();
				System.err.println("Responce in class: "+responceService);
				JSONObject jsonObj = new JSONObject(responceService);

				// JSONObject.getString throws on a missing key and never returns null, so these
				// checks always pass. A missing "msg" jumps to the catch and leaves the failure
				// message.
				if(jsonObj.getString("msg")!=null)
				{
					responceMessage=jsonObj.getString("msg");
					System.err.println("Message :- "+responceMessage);
				}
				if(jsonObj.getString("stage")!=null)
				{
					stage=jsonObj.getString("stage");
					System.err.println("Stage :- "+stage);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@SuppressLint("ShowToast") 
		@Override
		protected void onPostExecute(String result) {
			/* All work done, dismiss the progress dialog */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// The message is the server's, or the failure message.
			if(responceMessage!=null){

				// The stage is compared ignoring case; a null stage from a failed request takes
				// the alert branch.
				if("add_success".equalsIgnoreCase(stage)){
					Toast.makeText(AdmiMgmtActivity.this, responceMessage, Toast.LENGTH_LONG).show();
					// The form closes only on success, so after a failure the user can correct it
					// and register again.
					dialog.dismiss();
					if(CommonMethods.isOnline(AdmiMgmtActivity.this)){
						new AllAdminDetail().execute();
					}else { 
						CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),AdmiMgmtActivity.this);
					}

				}else{
					// Shows the server's message, or the network-error text when the request or
					// parse failed.
					CommonMethods.showAlert((responceMessage),AdmiMgmtActivity.this);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(AdmiMgmtActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	/**
	 * Shows a progress dialog that can't be cancelled while it fetches and parses the admin list,
	 * then either shows the list or toasts a message.
	 */
	public class AllAdminDetail extends AsyncTask<String, Void, String>{
		private ProgressDialog mProgressDialog;
		private String responceMessage,  name;
		@Override
		protected String doInBackground(String... params) {
			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = CallAllAdminService();
				System.err.println("Responce in class: "+responceService);


				JSONObject jsonObj = new JSONObject(responceService);

				// If the reply parses, responceMessage becomes the stage value itself, and that is
				// what the toast shows when no rows are listed.
				if(jsonObj.getString("stage")!=null)
				{
					responceMessage=jsonObj.getString("stage");
					System.err.println("Essage :- "+responceMessage);
				}

				// If parsing fails, the catch drops mList, so no stale or partial list is shown.
				mList=new ArrayList<AdminDataPojo>();
				// Only a "success" stage, in any case, fills the list; any other stage leaves it
				// empty.
				if(responceMessage.equalsIgnoreCase("success")){
					// The "data" array is looked up again on each pass; if it is missing, the
					// catch below sets mList to null.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {

						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);
						AdminDataPojo mPojo = new AdminDataPojo();
						if(c.getString("user_id")!=null){
							mPojo.setUser_id(c.getString("user_id"));
						}else{
							mPojo.setUser_id("");
						}

						if(c.getString("name")!=null){
							// Underscores are turned back into spaces in the name, company and
							// address, reversing the replacement callAddUser makes before sending.
							mPojo.setName(c.getString("name").replaceAll("_", " "));
						}else{
							mPojo.setName("");
						}

						if(c.getString("type")!=null){
							mPojo.setType(c.getString("type"));
						}else{
							mPojo.setType("");
						}

						if(c.getString("no_of_users")!=null){
							mPojo.setNo_of_users(c.getString("no_of_users"));
						}else{
							mPojo.setNo_of_users("");
						}

						if(c.getString("company_name")!=null){
							mPojo.setCompany_name(c.getString("company_name").replaceAll("_", " "));
						}else{
							mPojo.setCompany_name("");
						}

						if(c.getString("address")!=null){
							mPojo.setAddress(c.getString("address").replaceAll("_", " "));
						}else{
							mPojo.setAddress("");
						}

						if(c.getString("mobile")!=null){
							mPojo.setMobile(c.getString("mobile"));
						}else{
							mPojo.setMobile("");
						}

						if(c.getString("org_email")!=null){
							mPojo.setEmail(c.getString("org_email"));
						}else{
							mPojo.setEmail("");
						}
						mList.add(mPojo);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
				mList = null;
			} 
			catch (Exception e) {
				e.printStackTrace();
				mList = null;
			}
			return "";
		}

		@SuppressLint("ShowToast") 
		@Override
		protected void onPostExecute(String result) {
			/* All work done, dismiss the progress dialog */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// An empty list keeps whatever adapter was set before and only shows the toast.
			if (mList != null && mList.size() > 0) {
				mListAdapter = new ListAdpter(AdmiMgmtActivity.this, mList);
				mListView.setAdapter(mListAdapter); 				
				scrollMyListViewToBottom();
				System.out.println("size of array is "+mList.size());				
			}else {
				Toast.makeText(AdmiMgmtActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			}
		}
		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(AdmiMgmtActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}


	/**
	 * Receives refresh events from the EventBus.
	 * 
	 * @param event
	 */
	public void onEventMainThread(RefreshingEvent event) {
		System.out.println("event.getData()"+event.getData());
		// Any other event string is ignored.
		if (event.getData().equalsIgnoreCase("Refresh_admin")) {
			if (CommonMethods.isOnline(this)) {
				new AllAdminDetail().execute();
			} else {
				CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),this);
			} 
		}
	}

}
