/*
 * Backs a list of admin user rows: each row shows one AdminDataPojo and carries four image buttons
 * that start background requests through ServiceCall for that row's user id. Activate, deactivate
 * and delete all go through CallActiveUser with codes "1", "2" and "3". Edit first opens a dialog
 * whose EditTexts are kept in adapter fields, so that isValid and CallEditUser can read them
 * later. Each request runs in an AsyncTask that shows a blocking progress dialog, reads "msg"
 * (and, for delete and edit, "stage") from the JSON reply, and toasts the message. On a success
 * stage, delete and edit post a RefreshingEvent on the default EventBus so a subscriber can reload
 * the list.
 */
package com.jalrovik.addy.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.dashboard.AdmiMgmtActivity;
import com.jalrovik.addy.eventbus.RefreshingEvent;
import com.jalrovik.addy.pojo.AdminDataPojo;
import com.jalrovik.addy.pojo.AllHolidaysPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAdpter extends BaseAdapter {
	String[] result;
	Context context;
	int[] imageId;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	private Gson mGson;
	private String mRes;
	private EditText etName;
	private EditText etMobile;
	private EditText etCompnay;
	private EditText etEmail;
	private EditText etAddress;
	/**
	 * Shared by all four tasks: each doInBackground writes its raw reply here before parsing it,
	 * so the field holds whatever reply was stored last.
	 */
	String responceService;
	private EditText etPass;

	/**
	 * Holds the most recently opened edit dialog; EditUserAsync dismisses it after an
	 * "edit_success" stage.
	 */
	private Dialog dialog;
	private EditText etFromDate;
	private EditText etToDate;
	private EditText etUserName;

	/**
	 * Keeps the caller's list by reference, so later changes to it show on the next getCount or
	 * getView; getCount reads its size, so it must not be null.
	 */
	public ListAdpter(Context mainActivity,
			ArrayList<AdminDataPojo> mList) {
		this.mList = mList;
		context = mainActivity;
		inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	 
	/**
	 * Groups one row's views; getView builds a new one per call and never attaches it to the row.
	 */
	public class Holder
	{
		TextView tvType;
		TextView tvNoof;
		TextView tvName;
		TextView tvMobile;
		TextView tvEmail;
		TextView tvAddress;
		TextView tvCompany;
		ImageView ivActive;
		ImageView ivdeactive;
		ImageView ivedit;
		ImageView ivDel;
	}

	private ArrayList<AdminDataPojo> mList;
	private	AdmiMgmtActivity.AllAdminDetail mAllAdminDetail;
 
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer, not the AdminDataPojo at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh admin_list_row and ignores convertView, which is why the
		// ViewHolder lint warning is suppressed; row views are never reused.
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.admin_list_row, null);

		holder.tvType = (TextView) rowView.findViewById(R.id.by_date);
		holder.tvNoof = (TextView) rowView.findViewById(R.id.tv_file_no_detail);
		holder.tvName = (TextView) rowView.findViewById(R.id.tv_name);
		holder.tvMobile = (TextView) rowView.findViewById(R.id.tv_mobile);
		holder.tvEmail = (TextView) rowView.findViewById(R.id.tv_email);
		holder.tvAddress = (TextView) rowView.findViewById(R.id.tv_add);
		holder.tvCompany = (TextView) rowView.findViewById(R.id.tv_comp);
		holder.ivActive=(ImageView) rowView.findViewById(R.id.iv_active);
		holder.ivdeactive=(ImageView) rowView.findViewById(R.id.iv_inactive);
		holder.ivedit=(ImageView) rowView.findViewById(R.id.iv_edit);
		holder.ivDel=(ImageView) rowView.findViewById(R.id.iv_del);

		holder.tvType.setText(mList.get(position).getType());
		holder.tvName.setText(mList.get(position).getName());
		holder.tvNoof.setText(mList.get(position).getNo_of_users());
		holder.tvMobile.setText(mList.get(position).getMobile());
		holder.tvEmail.setText(mList.get(position).getEmail());
		holder.tvAddress.setText(mList.get(position).getAddress());
		holder.tvCompany.setText(mList.get(position).getCompany_name());
		
		holder.ivActive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Row 0 is refused with a toast for activate, deactivate, edit and delete alike;
				// any other position starts the matching task with that index.
				if(position==0){
					Toast.makeText(context, "You can not active the admin @", Toast.LENGTH_LONG).show();
				}else{
					new ActiveUserAsync(position).execute();
				}
			}
		});

		holder.ivdeactive.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(position==0){
							Toast.makeText(context, "You can not deactive the admin @", Toast.LENGTH_LONG).show();
						}else{
							new DeActiveUserAsync(position).execute();
						}
					}
				});
		
		holder.ivedit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(position==0){
							Toast.makeText(context, "You can not edit the admin @", Toast.LENGTH_LONG).show();
						}else{
							showDialog();
						}
							
					}

					// Builds a new dialog each time and stores it and its EditTexts in adapter
					// fields. The fields are prefilled from the row, except the password, which
					// starts empty, so isValid demands a new one before any edit is sent.
					private void showDialog() {
						dialog=new Dialog(context);
						dialog.setContentView(R.layout.edit_admin_mgmt);
						dialog.setTitle("Edit User Details");
						etName=(EditText) dialog.findViewById(R.id.et_name);
						etAddress=(EditText) dialog.findViewById(R.id.et_adress);
						etEmail=(EditText) dialog.findViewById(R.id.et_email);
						etMobile=(EditText) dialog.findViewById(R.id.et_mobile);
						etCompnay=(EditText) dialog.findViewById(R.id.et_company);
						etPass=(EditText) dialog.findViewById(R.id.et_pass);
						etName.setText(mList.get(position).getName());
						etAddress.setText(mList.get(position).getAddress());
						etEmail.setText(mList.get(position).getEmail());
						etMobile.setText(mList.get(position).getMobile());
						etCompnay.setText(mList.get(position).getCompany_name());
						etPass.setText("");
						Button btnRegister=(Button) dialog.findViewById(R.id.btn_submit);
						btnRegister.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Nothing is sent unless isValid passes; the dialog stays open
								// until EditUserAsync sees "edit_success".
								if(isValid())
								{
									new EditUserAsync(position).execute();
								}
								
							}
						});
						dialog.show();
					}
				});
		
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(position==0){
							Toast.makeText(context, "You can not Delet the admin @", Toast.LENGTH_LONG).show();
						}else{
							// Deletion starts at once, with no confirmation step.
							new DeleteUserAsync(position).execute();
						}
						
						
					}
				});
		
		
		return rowView;
	}
	/*--Function to call Active User Async service start--*/
	private String CallActiveUser(int position,String value) throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(context);
		if(value.equalsIgnoreCase("1"))
		{
			mRes = mServiceCall.ActiveUser(mList.get(position).getUser_id(), "1");
		}else if(value.equalsIgnoreCase("2"))
		{
			mRes = mServiceCall.ActiveUser(mList.get(position).getUser_id(), "2");
		}else if(value.equalsIgnoreCase("3"))
		{
			mRes = mServiceCall.ActiveUser(mList.get(position).getUser_id(), "3");
		}
		 
		if (mRes != null) {
			Log.e("Adpter", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
	/*--Function to call Edit User Async service start--*/
	private String CallEditUser(int position) throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(context);
		
			// In name, company and address, each run of whitespace becomes one underscore, e.g.
			// "12  Park Road" becomes "12_Park_Road". The other fields are sent as typed.
			mRes = mServiceCall.EditAdminUserListing(etPass.getText().toString()
					,etEmail.getText().toString(),etMobile.getText().toString()
					,etCompnay.getText().toString().replaceAll("\\s+", "_"),etName.getText().toString().replaceAll("\\s+", "_"),
					mList.get(position).getUser_id(),etAddress.getText().toString().replaceAll("\\s+", "_"));
		
		 
		if (mRes != null) {
			Log.e("Adpter", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
	/*-----------------------------Async Class Of Active User Start-----------------------------------------*/
	private class ActiveUserAsync extends AsyncTask<String, Void, String> {
	private ProgressDialog mProgressDialog;
	private String name;
	private String responceMessage;
	private int position;

	/**
	 * The position is fixed when the task is created; if mList changes before doInBackground runs,
	 * the request goes to whichever user is then at that index.
	 */
	public ActiveUserAsync(int position) {
		this.position = position;
	}
	@Override
	protected String doInBackground(String... params) {
		// Shown when the request or its reply fails.
		responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
		try {
			responceService = CallActiveUser(position,"1");
			System.err.println("Responce in class: " + responceService);
			AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
			// If the call throws, or the response is not JSON or has no "msg", org.json throws.
			// The exception is caught below and the toast shows the failure message.
			JSONObject jsonObj = new JSONObject(responceService);

			if (jsonObj.getString("msg") != null) {
				// For a reply such as {"msg":"Updated"} the toast shows "Updated"; without a reply
				// or a msg key it keeps the network error text set above.
				responceMessage = jsonObj.getString("msg");
				System.err.println("Essage :- " + responceMessage);
			} else {
				mAllHolidaysPojo.setMsg("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The return value is unused; the outcome reaches onPostExecute through responceMessage.
		return "";
	}

	@SuppressLint("ShowToast") @Override
	protected void onPostExecute(final String result) {
		// Closes the blocking dialog opened in onPreExecute before the result toast appears.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
				Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Please wait...");
		// Not cancelable, so the user cannot close it while the request runs; only onPostExecute
		// dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
	}
	/*-----------------------------Async Class Of Deactive User Start-----------------------------------------*/
	private class DeActiveUserAsync extends AsyncTask<String, Void, String> {
	private ProgressDialog mProgressDialog;
	private String responceMessage;
 
	private String stage;
	private String name;

	private int position;

	public DeActiveUserAsync(int position) {
		this.position = position;
	}
	@Override
	protected String doInBackground(String... params) {
		responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
		try {
			// Same flow as ActiveUserAsync but with action code "2"; it toasts only the reply's
			// msg and never posts a refresh.
			responceService = CallActiveUser(position,"2");		
			System.err.println("Responce in class: " + responceService);
			AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
			JSONObject jsonObj = new JSONObject(responceService);
			if (jsonObj.getString("msg") != null) {
				responceMessage = jsonObj.getString("msg");
				System.err.println("Essage :- " + responceMessage);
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

	@SuppressLint("ShowToast") @Override
	protected void onPostExecute(final String result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
				Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
	}
	/*-----------------------------Async Class of Delete User Start-----------------------------------------*/
	private class DeleteUserAsync extends AsyncTask<String, Void, String> {
	private ProgressDialog mProgressDialog;
	private String responceMessage;
 
	private String stage;
	private String name;

	private int position;

	/**
	 * Sends code "3" and, unlike activate and deactivate, also reads "stage" to decide whether the
	 * list should reload.
	 */
	public DeleteUserAsync(int position) {
		this.position = position;
	}
	@Override
	protected String doInBackground(String... params) {
		responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
		try {
			responceService = CallActiveUser(position,"3");			
			System.err.println("Responce in class: " + responceService);
			AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
			JSONObject jsonObj = new JSONObject(responceService);

			if (jsonObj.getString("msg") != null) {
				responceMessage = jsonObj.getString("msg");
				System.err.println("Essage :- " + responceMessage);
			} else {
				mAllHolidaysPojo.setMsg("");
			}
			// getString throws on a missing key, so a reply with msg but no stage leaves stage
			// null: the toast shows msg and no refresh is posted.
			if (jsonObj.getString("stage") != null) {
				stage = jsonObj.getString("stage");
				System.err.println("stage :- " + stage);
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

	@SuppressLint("ShowToast") @Override
	protected void onPostExecute(final String result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// Only a stage equal to "delete_success", ignoring case, posts the refresh; any other
		// stage, or none, only toasts.
		if("delete_success".equalsIgnoreCase(stage))
		{
			try{
				// Subscribers to the default bus receive RefreshingEvent("Refresh_admin"); this
				// adapter's own list is not changed here.
				EventBus.getDefault().post(new RefreshingEvent("Refresh_admin"));
			}catch(Exception e){
				e.printStackTrace();}
			Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
	}
	/*-----------------------------Async Class of Edit User Start-----------------------------------------*/
	private class EditUserAsync extends AsyncTask<String, Void, String> {
	private ProgressDialog mProgressDialog;
	private String responceMessage;
 
	private String stage;
	private String name;

	private int position;
	
	/**
	 * Sends the edited fields through CallEditUser; the shared dialog field must still point at
	 * the edit dialog when the reply arrives, since a success dismisses it.
	 */
	public EditUserAsync(int position) {
		this.position = position;
	}
	@Override
	protected String doInBackground(String... params) {
		responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
		try {
			responceService = CallEditUser(position);		
			System.err.println("Responce in class: " + responceService);
			AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
			JSONObject jsonObj = new JSONObject(responceService);

			if (jsonObj.getString("msg") != null) {
				responceMessage = jsonObj.getString("msg");
				System.err.println("Essage :- " + responceMessage);
			} else {
				mAllHolidaysPojo.setMsg("");
			}
			if (jsonObj.getString("stage") != null) {
				stage = jsonObj.getString("stage");
				System.err.println("Essage :- " + stage);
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

	@SuppressLint("ShowToast") @Override
	protected void onPostExecute(final String result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// On "edit_success" the dialog closes and the list reload is posted; on any other stage
		// the dialog stays open with its entries so the user can correct them.
		if("edit_success".equalsIgnoreCase(stage))
		{
			try{
				EventBus.getDefault().post(new RefreshingEvent("Refresh_admin"));
			}catch(Exception e){
				e.printStackTrace();}
			dialog.dismiss();
			Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
	}
	/*--This Validate the field on the view --*/
	private boolean isValid() {
		// Checks fields top to bottom and stops at the first failure, so one toast names one
		// problem. For example, a filled name with an empty address toasts "Please Enter Adress !"
		// and returns false. The email must also pass CommonMethods.isEmailValid.
		boolean status = false;
		if (etName.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Your Name !", Toast.LENGTH_LONG).show();
		}  else if (etAddress.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Adress !", Toast.LENGTH_LONG).show();
		} else if (etEmail.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Email !", Toast.LENGTH_LONG).show();
		} else if (!CommonMethods.isEmailValid(etEmail.getText().toString())) {
			Toast.makeText(context, "Please Enter Valid Email !",	Toast.LENGTH_LONG).show();
		} else if (etMobile.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Mobile No !", Toast.LENGTH_LONG).show();
		} else if (etCompnay.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Company Name !", Toast.LENGTH_LONG).show();
		} else if (etPass.getText().toString().length() == 0) {
			Toast.makeText(context, "Please Enter Password !", Toast.LENGTH_LONG).show();
		}else {
			status = true;
		}
		return status;
	}
	
}
