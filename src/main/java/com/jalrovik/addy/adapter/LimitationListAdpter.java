/*
 * Backs the list of limitation entries. Each row shows a date, a count and an Active or In Active
 * status, plus activate, deactivate, delete and edit icons. Activate, deactivate and delete run
 * only when CommonMethods.isOnline is true. Each starts an AsyncTask that shows a blocking
 * progress dialog, sends the row's limit auto id through ServiceCall off the UI thread, and reads
 * "msg" and "stage" from the JSON reply. It then toasts the message and may post
 * RefreshingEvent("Refresh_limit") on EventBus. Edit opens a prefilled dialog, validates it and
 * sends the change through EditLimitationAsync. The tasks share the adapter's response, stage,
 * dialog and edit-field state, so each holds only the latest values.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.eventbus.RefreshingEvent;
import com.jalrovik.addy.pojo.AllHolidaysPojo;
import com.jalrovik.addy.pojo.LimationPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitationListAdpter extends BaseAdapter {
	String[] result;
	/**
	 * Shared by every task of this adapter: reset and written in doInBackground and read in
	 * onPostExecute.
	 */
	String responceMessage, responceService;
	Context context;
	int[] imageId;
	private LayoutInflater inflater = null;
	/**
	 * Held by reference. The service helpers index it with the task's position on the background
	 * thread, so they use the entry at that position when the task runs, not when the icon was
	 * tapped.
	 */
	private ArrayList<LimationPojo> mList;
	private EditText etHolidayName;
	private EditText etNote;
	private EditText etToDate;
	private EditText etFromDate;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of the deactivate, delete and edit
	 * tasks; the activate task keeps its own dialog in a field of the same name.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Reset and written by the activate, delete and edit tasks. LimitationDeActivateAsync keeps
	 * its own stage and does not touch this one.
	 */
	private String stage;
	/**
	 * etLimitCount and etLimitDate point into the most recently opened edit dialog; isValid and
	 * callEditService both read them.
	 */
	private EditText etLimitCount;
	private EditText etLimitDate;
	/**
	 * The most recent edit dialog; EditLimitationAsync closes this one on success.
	 */
	private Dialog dialog;
	private Spinner spnrCourtType;
	private FrameLayout fl_spinner;

	public LimitationListAdpter(Context mainActivity, ArrayList<LimationPojo> mList) {
		context = mainActivity;
		this.mList = mList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tvDate,tvLimit,tvStatus;
		ImageView ivActive,ivdeactive,ivedit,ivDel;
		TextView tvEmail;
		TextView tvCompany;
		TextView tvAddress;
		TextView tvType;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.limitation_list_row, null);
		holder.tvDate = (TextView) rowView.findViewById(R.id.tv_date);
		holder.tvLimit = (TextView) rowView.findViewById(R.id.tv_limit);
		holder.tvStatus = (TextView) rowView.findViewById(R.id.tv_status);
		holder.ivActive = (ImageView) rowView.findViewById(R.id.iv_active);
		holder.ivdeactive = (ImageView) rowView.findViewById(R.id.iv_inactive);
		holder.ivedit = (ImageView) rowView.findViewById(R.id.iv_edit);
		holder.ivDel = (ImageView) rowView.findViewById(R.id.iv_del);
		
		holder.tvDate.setText(mList.get(position).getLimit_date());
		holder.tvLimit.setText(mList.get(position).getLimit_count());
		// Status "1", in any case, shows Active; any other value, "0" included, shows In Active.
		// getStatus must not be null here.
		if(mList.get(position).getStatus().equalsIgnoreCase("1")){
			holder.tvStatus.setText("Active");
		}else{
			holder.tvStatus.setText("In Active");
		}
		holder.ivActive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline the tap does nothing and shows no message.
				if (CommonMethods.isOnline(context)) {
					LimitationActiveAsync activateAsync = new LimitationActiveAsync(
							position);
					activateAsync.execute();
				}
			}
		});
		holder.ivdeactive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (CommonMethods.isOnline(context)) {
					LimitationDeActivateAsync deactivateAsync = new LimitationDeActivateAsync(
							position);
					deactivateAsync.execute();
				}				
			}
		});
		
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonMethods.isOnline(context)) {
					LimitationDeleteAsync deleteAsync = new LimitationDeleteAsync(
							position);
					deleteAsync.execute();
				}		
			}
		});
		holder.ivedit.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat") @Override
			public void onClick(View v) {
				// Each tap builds a new dialog and overwrites the shared dialog and field
				// references.
				dialog = new Dialog(context);
				dialog.setContentView(R.layout.add_limitation);
				dialog.setTitle("Edit Limitation Details");
				etLimitCount = (EditText) dialog.findViewById(R.id.et_limit_count);
				etLimitDate = (EditText) dialog.findViewById(R.id.et_limit_date);
				
				// Prefills the form with the row's current count and date, so an unchanged submit
				// resends them.
				etLimitCount.setText(mList.get(position).getLimit_count());
				etLimitDate.setText(mList.get(position).getLimit_date());
				
				Button btnRegister = (Button) dialog
						.findViewById(R.id.btn_Add);
				btnRegister.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Validation passes only when both fields hold text; otherwise a toast
						// shows and no request is sent. Unlike the other actions, no isOnline
						// check runs first.
						if (isValid()) {
							EditLimitationAsync mEditLimitationAsync = new EditLimitationAsync(position);
							mEditLimitationAsync.execute();
						}
					}
				});
				dialog.show();
			}
		});
		
		return rowView;
	}
	/**
	 * Checks the count first, then the date, and reports only the first empty one: with both
	 * empty, only "Please Enter Limit Count !" appears. It tests raw length without trim, so a
	 * count of " " passes here, while callEditService trims it and sends "".
	 */
	private boolean isValid() {
		boolean flag = false;
		if(etLimitCount.getText().toString().length()==0){
			Toast.makeText(context, "Please Enter Limit Count !", Toast.LENGTH_LONG).show();
		}else if(etLimitDate.getText().toString().length()==0){
			Toast.makeText(context, "Please Select Limit Date !", Toast.LENGTH_LONG).show();
		}else{
			flag = true;
		}
		return flag;
	}
	////////////ACTIVATE LIST START ////////////
	private class LimitationActiveAsync extends AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
		private int position;
		/**
		 * Shadows the adapter's mProgressDialog, so this task shows and dismisses its own dialog
		 * only.
		 */
		private ProgressDialog mProgressDialog;

		public LimitationActiveAsync(int position) {
			this.position = position;
		}
		protected ArrayList<AllHolidaysPojo> doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier task's.
			stage = null;
			responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
			try {
				// The service helper declares Exception, so any failure in the request lands in
				// the catch blocks below.
				responceService = CallLimitationActivateService(position);
				System.err.println("Responce in class: " + responceService);
				AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
				// A null or non-JSON reply throws here, leaving responceMessage at the network
				// error text and stage at null.
				JSONObject jsonObj = new JSONObject(responceService);
				// org.json's getString throws JSONException for a missing key rather than
				// returning null, so a reply without "msg" also skips the "stage" read.
				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("Essage :- " + responceMessage);
				} else {
					mAllHolidaysPojo.setMsg("");
				}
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
			// The result is unused; onPostExecute works only from the shared fields.
			return null;
		}

		@SuppressLint("ShowToast") @Override
		protected void onPostExecute(ArrayList<AllHolidaysPojo> re) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Only stage "active_success", in any case, posts the refresh event; both branches
			// toast the message, which on failure is the server's or the network error text.
			if ("active_success".equalsIgnoreCase(stage)) {
				Toast.makeText(context, responceMessage, Toast.LENGTH_SHORT).show();
				//update activity
				try {
		        	// Posts to the default EventBus so that whichever subscriber handles
		        	// "Refresh_limit" can reload the list.
		        	EventBus.getDefault().post(new RefreshingEvent("Refresh_limit"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, responceMessage, Toast.LENGTH_SHORT).show();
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
	/**
	 * Looks up the row's limit auto id on the calling background thread and returns the raw reply,
	 * which may be null.
	 */
	private String CallLimitationActivateService(int position) throws Exception {
		ServiceCall mServiceCall = new ServiceCall(context);
		String mRes = mServiceCall
				.LimitationActivationWebService(mList
						.get(position).getLimit_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
	/////////////////////////ACTIVATE LIST END//////////////////////
	
	/////////////////////////DEACTIVATE LIST START //////////////////////
	private class LimitationDeActivateAsync extends AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
		private String name;
		private int position;
		/**
		 * Own stage, so this task writes neither the adapter's stage nor reads it in
		 * onPostExecute.
		 */
		private String stage;

		public LimitationDeActivateAsync(int position) {
			this.position = position;
		}
		protected ArrayList<AllHolidaysPojo> doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier task's.
			stage = null;
			responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
			try {
				// Same flow as the activate task, but through LimitationDeactivationWebService.
				responceService = CallLimitationDeactivateService(position);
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
					System.err.println("stage :- " + stage);
				} else {
					mAllHolidaysPojo.setMsg("");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("ShowToast") @Override
		protected void onPostExecute(ArrayList<AllHolidaysPojo> re) {
			// Dismisses the adapter's shared dialog set by this task's onPreExecute; a later task
			// started meanwhile may have replaced it.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Only stage "inactive_success", in any case, posts the refresh event.
			if ("inactive_success".equalsIgnoreCase(stage)) {
				Toast.makeText(context, responceMessage, Toast.LENGTH_SHORT).show();
				//update activity
				try {
		        	EventBus.getDefault().post(new RefreshingEvent("Refresh_limit"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, responceMessage, Toast.LENGTH_SHORT).show();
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

	/**
	 * Same lookup as CallLimitationActivateService, sent through the deactivation call.
	 */
	private String CallLimitationDeactivateService(int position) throws Exception {
		ServiceCall mServiceCall = new ServiceCall(context);
		String mRes = mServiceCall
				.LimitationDeactivationWebService(mList
						.get(position).getLimit_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
	
	/////////////////////////DEACTIVATE LIST END //////////////////////
	
	/////////////////////////DELETE LIST START //////////////////////
	private class LimitationDeleteAsync extends AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
		private int position;

		public LimitationDeleteAsync(int position) {
			this.position = position;
		}
		protected ArrayList<AllHolidaysPojo> doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier task's.
			stage = null;
			responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = CallLimitationDeleteService(position);
				System.err.println("Responce in class: " + responceService);
				// With no pojo built here, only responceMessage and stage carry the outcome to
				// onPostExecute.
				JSONObject jsonObj = new JSONObject(responceService);
				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("Essage :- " + responceMessage);
				}
				if (jsonObj.getString("stage") != null) {
					stage = jsonObj.getString("stage");
					System.err.println("stage :- " + stage);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("ShowToast") @Override
		protected void onPostExecute(ArrayList<AllHolidaysPojo> re) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Delete toasts and posts the refresh event whatever the stage, so the list reloads
			// even when the server reports a failure.
			Toast.makeText(context, responceMessage, Toast.LENGTH_LONG).show();
			// update activity
			try {
				EventBus.getDefault()
						.post(new RefreshingEvent("Refresh_limit"));
			} catch (Exception e) {
				e.printStackTrace();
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

	private String CallLimitationDeleteService(int position) throws Exception {
		ServiceCall mServiceCall = new ServiceCall(context);
		// The delete goes through LimitationDeleteWebService, called with the limit's auto id.
		String mRes = mServiceCall.LimitationDeleteWebService(mList
				.get(position).getLimit_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
	
	/////////////////////////DELETE LIST END //////////////////////
	
	private class EditLimitationAsync extends AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
		private int position;

		public EditLimitationAsync(int position) {
			this.position = position;
		}
		protected ArrayList<AllHolidaysPojo> doInBackground(String... params) {
			// A failed request or reply leaves no stage and the failure message, not an earlier task's.
			stage = null;
			responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
			try {
				// callEditService reads the shared edit fields on this background thread, so it
				// sends what they hold when the task runs.
				responceService = callEditService(position);
				System.err.println("Responce in class: " + responceService);
				JSONObject jsonObj = new JSONObject(responceService);
				if (jsonObj.getString("msg") != null) {
					responceMessage = jsonObj.getString("msg");
					System.err.println("Essage :- " + responceMessage);
				}
				if (jsonObj.getString("stage") != null) {
					stage = jsonObj.getString("stage");
					System.err.println("stage :- " + stage);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("ShowToast") @Override
		protected void onPostExecute(ArrayList<AllHolidaysPojo> re) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// On "edit_success" the list is refreshed, the edit dialog closes and the message is
			// toasted. On any other stage only the toast shows, and the dialog stays open with its
			// input for another try.
			if("edit_success".equalsIgnoreCase(stage)){
				// update activity
				try {
		        	EventBus.getDefault().post(new RefreshingEvent("Refresh_limit"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Closes the dialog held in the shared field, which is the most recently opened
				// edit dialog.
				dialog.dismiss();
				Toast.makeText(context, responceMessage, Toast.LENGTH_LONG)
						.show();
			}else{
				Toast.makeText(context, responceMessage, Toast.LENGTH_LONG)
				.show();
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

	private String callEditService(int position) throws Exception {
		ServiceCall mServiceCall = new ServiceCall(context);
		// The user id comes from stored preferences and falls back to "0" when none is saved.
		String userid = CommonMethods.getPrefsData(context, "user_id", "0");
		// Arguments go in this order: user id, trimmed date, trimmed count, then the row's limit
		// auto id. For count " 5 " and date "2020-01-01", the sent values are "5" and
		// "2020-01-01".
		String mRes = mServiceCall.limitationEdit(userid,
				etLimitDate.getText().toString().trim(),
				etLimitCount.getText().toString()
						.trim(),
						mList.get(position).getLimit_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		return mRes;
	}
}
