/*
 * Binds a list of holiday records to rows that show a court-type label, name, dates and note, and
 * gives each row activate, deactivate, delete and edit actions. The first three start a background
 * task right away. The task calls a web service with the record's id and shows the reply's "msg"
 * as a toast. Edit first opens a dialog prefilled from the record, and its save button starts the
 * edit task, which reads the dialog's widgets through adapter fields. All tasks share the
 * adapter's progress dialog, reply string, message and stage fields. After a delete or edit that
 * reports success, a "Refresh_Holiday" RefreshingEvent is posted on the default EventBus, because
 * the adapter never changes mList itself.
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
import android.widget.ArrayAdapter;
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
import com.jalrovik.addy.pojo.HolidayDataResponcePojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayListAdpter extends BaseAdapter {
	Context context;
	String[] result;
	String responceService;
	private ProgressDialog mProgressDialog;
	/**
	 * Rows read records from this list by position; the constructor keeps the caller's list rather
	 * than a copy, so changes the caller makes show up on the next redraw.
	 */
	ArrayList<HolidayDataResponcePojo> mList;
	int[] imageId;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	private String responceMessage;
	private String stage;
	/**
	 * These widget fields are reassigned each time an edit dialog opens, so callEditService reads
	 * whichever edit dialog was opened last.
	 */
	private  EditText etHolidayName, etFromDate, etToDate, etNote;
	private Spinner spnrCourtType;
	private FrameLayout fl_spinner;
	/**
	 * The most recently opened edit dialog, closed by EditHolidayAsync after a successful edit.
	 */
	private Dialog dialog;


	public HolidayListAdpter(Context mainActivity, ArrayList<HolidayDataResponcePojo> mList) {
		this.context = mainActivity;
		this.mList = mList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count is the list size, so an empty list shows no rows.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position as a boxed Integer, not the record, so callers must look the
		// record up in mList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tvHolidayName;
		TextView tvCompany;
		TextView tvEmail;
		TextView tvStartDate;
		TextView tvEndDate;
		TextView tvNote;
		TextView tvType;
		ImageView ivActive;
		ImageView ivdeactive;
		ImageView ivedit;
		ImageView ivDel;
	}

	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and builds a new Holder, and convertView is ignored,
		// which is why the ViewHolder lint warning is suppressed.
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.holyday_list_row, null);
		holder.tvType = (TextView) rowView.findViewById(R.id.by_date);
		holder.tvHolidayName = (TextView) rowView.findViewById(R.id.tv_file_no_detail);
		holder.tvStartDate = (TextView) rowView.findViewById(R.id.tvStartDate);
		holder.tvEndDate = (TextView) rowView.findViewById(R.id.tvEndDate);
		holder.tvNote = (TextView) rowView.findViewById(R.id.tv_add);
		holder.ivActive = (ImageView) rowView.findViewById(R.id.iv_active);
		holder.ivdeactive = (ImageView) rowView.findViewById(R.id.iv_inactive);
		holder.ivedit = (ImageView) rowView.findViewById(R.id.iv_edit);
		holder.ivDel = (ImageView) rowView.findViewById(R.id.iv_del);
			// Court type codes "1" to "4" map to short labels, so "2" becomes "HC". A null or
			// unknown code leaves the layout's own text in tvType.
			if(mList.get(position)
					.getCourt_type()!=null) {
		if (mList.get(position)
				.getCourt_type().equalsIgnoreCase("1")) {
			holder.tvType.setText("SC");
		}else if(mList.get(position)
				.getCourt_type().equalsIgnoreCase("2")){
			holder.tvType.setText("HC");
		}else if(mList.get(position)
				.getCourt_type().equalsIgnoreCase("3")){
			holder.tvType.setText("DC");
		}else if(mList.get(position)
				.getCourt_type().equalsIgnoreCase("4")){
			holder.tvType.setText("Other Holiday");
		}
			}
		// The name and note are shown as stored, underscores included; only the edit dialog turns
		// underscores back into spaces.
		holder.tvHolidayName.setText(mList.get(position)
				.getHoli_name());
		holder.tvStartDate.setText(mList.get(position)
				.getHoli_from());
		holder.tvEndDate.setText(mList.get(position)
				.getHoli_to());
		holder.tvNote.setText(mList.get(position)
				.getNote());
		
		
		// Each row listener captures this row's position. When CommonMethods.isOnline reports no
		// network, the tap does nothing and shows no message.
		holder.ivActive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking if device in network or not
	            if (CommonMethods.isOnline(context)) {
	                HolidayActivateAsync activateAsync = new HolidayActivateAsync(position);
	                activateAsync.execute();
	            }
			}
		});
		
		holder.ivdeactive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking if device in network or not
	            if (CommonMethods.isOnline(context)) {
	                HolidayDeActivateAsync deactivateAsync = new HolidayDeActivateAsync(position);
	                deactivateAsync.execute();
	            }
			}
		});
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  if (CommonMethods.isOnline(context)) {
		                HolidayDeleteAsync deleteAsync = new HolidayDeleteAsync(position);
		                deleteAsync.execute();
		            }
			}
		});
		// tvCourtType belongs to this listener instance, and each tap repoints it at the new
		// dialog's text view.
		holder.ivedit.setOnClickListener(new View.OnClickListener() {
			private TextView tvCourtType;

			@Override
			public void onClick(View v) {
				if (CommonMethods.isOnline(context)) {

				// A new dialog is built on every tap. Storing it and its widgets in adapter fields
				// lets callEditService and EditHolidayAsync reach them later.
				dialog=new Dialog(context);
				dialog.setContentView(R.layout.edit_holiday);
				dialog.setTitle("Edit Holiday Details");
				tvCourtType = (TextView) dialog.findViewById(R.id.tv_dispalay_spnr);
				spnrCourtType = (Spinner) dialog
						.findViewById(R.id.spnr_court_type);
				etHolidayName = (EditText) dialog.findViewById(R.id.et_holiday_name);
				etFromDate = (EditText) dialog.findViewById(R.id.et_from_date);
				etToDate = (EditText) dialog.findViewById(R.id.et_to_date);
				etNote = (EditText) dialog.findViewById(R.id.et_note);

				// The current court type is shown as text over the hidden spinner; a null or other
				// code leaves the layout's text. Tapping fl_spinner swaps them so a new type can be
				// picked.
				spnrCourtType.setVisibility(View.INVISIBLE);
				
				tvCourtType.setVisibility(View.VISIBLE);
				// The constant comes first in each check, so a null court type matches no branch
				// instead of throwing.
				if ("1".equalsIgnoreCase(mList.get(position)
						.getCourt_type())) {
					tvCourtType.setText("Supreme Court");
				}else if("2".equalsIgnoreCase(mList.get(position)
						.getCourt_type())){
					tvCourtType.setText("High Court");
				}else if("3".equalsIgnoreCase(mList.get(position)
						.getCourt_type())){
					tvCourtType.setText("District Court");
				}else if("4".equalsIgnoreCase(mList.get(position)
						.getCourt_type())){
					tvCourtType.setText("Other Holiday");
				}
				// This undoes callEditService's encoding: "New  Year" is sent as "New_Year" and
				// shown back here as "New Year". A null name or note throws here.
				etHolidayName.setText(mList.get(position)
						.getHoli_name().replaceAll("_", " "));
				etFromDate.setText(mList.get(position)
						.getHoli_from());
				etToDate.setText(mList.get(position)
						.getHoli_to());
				etNote.setText(mList.get(position)
						.getNote().replaceAll("_", " "));
				fl_spinner = (FrameLayout) dialog.findViewById(R.id.fl_spinner);
				// Tapping the frame shows the spinner and hides the label. If the user never taps
				// it, the spinner still holds the preselected value that callEditService reads.
				fl_spinner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						spnrCourtType.setVisibility(View.VISIBLE);
						tvCourtType.setVisibility(View.INVISIBLE);

					}

				});
				// Index 0 is the "Court Type" placeholder; the spinner starts on the holiday's own
				// court type (1 to 4 at positions 1 to 4). The order must match the label checks
				// in callEditService.
				List<String> list = new ArrayList<String>();
				list.add("Court Type");
				list.add("Supreme Court");
				list.add("High Court");
				list.add("District Court");
				list.add("Other Holiday");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_spinner_item,
						list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnrCourtType.setAdapter(dataAdapter);
				// The label text is looked up in the list, so "High Court" selects index 2. Text
				// not in the list gives -1, which Math.max turns into 0, the placeholder.
				spnrCourtType.setSelection(Math.max(0, list.indexOf(tvCourtType.getText().toString())));
				Button btnRegister = (Button) dialog.findViewById(R.id.btn_Add);
				btnRegister.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checking if device in network or not
						 if (CommonMethods.isOnline(context)) {
							// Save checks the network again and runs the edit for the same
							// position the row captured when the dialog was opened.
							EditHolidayAsync editHolidayAsync=new EditHolidayAsync(position);
							editHolidayAsync.execute();
						}
						
					}
				});
				dialog.show();
					
				}
			}
		});
		return rowView;
	}

	/**
	 * Sends "1" and the record's auto id, and returns the raw reply, or null when the service
	 * gives none. A non-null reply is logged before it is returned.
	 */
	private String CallHolidayActivateService(int pos) throws Exception {
		String mRes;
		ServiceCall mServiceCall = new ServiceCall(context);
		mRes = mServiceCall.HoliDayActivationWebService(
				"1", mList.get(pos).getHoli_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);

		} else {
			mRes = null;
		}
		return mRes;

	}
	/**
	 * Same flow as the activate call but uses the deactivation service; the reply is returned
	 * unparsed for the task to read "msg".
	 */
	private String CallHolidaydeactivateService(int position) throws Exception {
		String mRes;
		ServiceCall mServiceCall = new ServiceCall(context);
		mRes = mServiceCall.HoliDayDeactivationWebService(
				"1", mList.get(position).getHoli_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);

		} else {
			mRes = null;
		}
		return mRes;
	}
	/**
	 * Same flow with the delete service. The reply is expected to carry both "msg" and "stage",
	 * which HolidayDeleteAsync reads.
	 */
	private String CallHolidayDeleteService(int position) throws Exception {
		String mRes;
		ServiceCall mServiceCall = new ServiceCall(context);
		mRes = mServiceCall.HoliDeleteWebService(
				"1", mList.get(position).getHoli_auto_id());
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);

		} else {
			mRes = null;
		}
		return mRes;
	}
	/**
	 * This must run after an edit dialog has been opened, because it reads the spinner and text
	 * fields stored on the adapter. Exceptions propagate to EditHolidayAsync's catch.
	 */
	private String callEditService(int pos) throws Exception {
		String mRes,CourtType;
		ServiceCall mServiceCall = new ServiceCall(context);
		// The selected label maps back to a code. Anything other than the first three courts
		// becomes "4", so the "Court Type" placeholder is also sent as "Other Holiday".
		if (spnrCourtType.getSelectedItem().toString()
				.equalsIgnoreCase("Supreme Court")) {
			CourtType = "1";
		} else if (spnrCourtType.getSelectedItem().toString()
				.equalsIgnoreCase("High Court")) {
			CourtType = "2";
		} else if (spnrCourtType.getSelectedItem().toString()
				.equalsIgnoreCase("District Court")) {
			CourtType = "3";
		} else {
			CourtType = "4";
		}
		
		// The user id comes from stored preferences and falls back to "0" when none is saved.
		String userid = CommonMethods
				.getPrefsData(context, "user_id", "0");
		// Runs of whitespace in the name and note become single underscores ("Diwali  Break"
		// becomes "Diwali_Break"), and the id and dates are trimmed before sending.
		mRes = mServiceCall.HolidayEditService(
				userid,
				mList.get(pos).getHoli_auto_id().trim(), etHolidayName
						.getText().toString().replaceAll("\\s+", "_"), etFromDate
						.getText().toString().trim(),
				etToDate.getText().toString().trim(), CourtType,etNote
						.getText().toString().replaceAll("\\s+", "_")
				);
		if (mRes != null) {
			Log.e("Holiday Activity", "responce before filling" + mRes);

		} else {
			mRes = null;
		}
		return mRes;

	}

	/**
	 * Activation, deactivation, deletion and edit each run as a separate task. All four share
	 * mProgressDialog, responceService, responceMessage and stage, and each resets the message (and
	 * stage) before its call.
	 */
	private class HolidayActivateAsync extends
			AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
		/**
		 * The list position captured when the row's button was tapped; doInBackground uses it to
		 * pick the record's id.
		 */
		private int position;

		public HolidayActivateAsync(int position) {
			this.position = position;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPreExecute() {
			// Every task replaces the shared mProgressDialog with its own. The dialog cannot be
			// cancelled, so the user waits until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(
					context);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected ArrayList<AllHolidaysPojo> doInBackground(
				String... params) {
			// org.json's getString throws when "msg" is missing. That case lands in the catch, and
			// the failure message set here is shown, not a message an earlier task left.
			responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
			try {
				// A reply that cannot be parsed as a JSON object throws into one of the catches,
				// and the failure message set above is what gets shown.
				responceService = CallHolidayActivateService(position);
				System.err.println("Responce in class: "
						+ responceService);
				AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
				JSONObject jsonObj = new JSONObject(
						responceService);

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
			// The result is always null. The outcome reaches onPostExecute only through
			// responceMessage and the other shared fields.
			return null;
		}

		@SuppressLint("ShowToast")
		protected void onPostExecute(
				ArrayList<AllHolidaysPojo> re) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// Shows the server's message when one was read, otherwise the network error text, and
			// nothing triggers a refresh after activation.
			Toast.makeText(context, responceMessage,
					Toast.LENGTH_SHORT).show();

		}

	}
	private class HolidayDeActivateAsync extends
	AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
private int position;

public HolidayDeActivateAsync(int position) {
	this.position = position;
}

@Override
protected void onProgressUpdate(Void... values) {
}

@Override
protected void onPreExecute() {
	mProgressDialog = new ProgressDialog(
			context);
	mProgressDialog.setMessage("Please wait...");
	mProgressDialog.setCancelable(false);
	mProgressDialog.show();
}

@Override
protected ArrayList<AllHolidaysPojo> doInBackground(
		String... params) {
	// Resetting here keeps a failed deactivation from showing the message left by an earlier task.
	responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
	try {
		// The deactivation service reply is read only for its "msg"; deactivation posts no refresh
		// event.
		responceService = CallHolidaydeactivateService(position);
		System.err.println("Responce in class: "
				+ responceService);
		AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
		JSONObject jsonObj = new JSONObject(
				responceService);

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
	return null;
}

@SuppressLint("ShowToast")
protected void onPostExecute(
		ArrayList<AllHolidaysPojo> re) {
	// Dismisses whichever progress dialog was assigned last to the shared field.
	if (mProgressDialog != null) {
		mProgressDialog.dismiss();
	}

	// The message is the server's, or the failure message when the call failed.
	if (responceMessage != null) {
		Toast.makeText(context, responceMessage,
				Toast.LENGTH_SHORT).show();
	}

}

}
	private class HolidayDeleteAsync extends
	AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
private int position;
private String name;

public HolidayDeleteAsync(int position) {
	this.position = position;
}

@Override
protected void onProgressUpdate(Void... values) {
}

@Override
protected void onPreExecute() {
	mProgressDialog = new ProgressDialog(
			context);
	mProgressDialog.setMessage("Please wait...");
	mProgressDialog.setCancelable(false);
	mProgressDialog.show();
}

@Override
protected ArrayList<AllHolidaysPojo> doInBackground(
		String... params) {
	// A failed request or reply leaves no stage and the failure message, not an earlier task's.
	stage = null;
	responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
	try {
		// Both "msg" and "stage" are read from the same reply; a failure reading "msg" skips the
		// stage read, so stage stays null.
		responceService = CallHolidayDeleteService(position);
		System.err.println("Responce in class: "
				+ responceService);
		AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
		JSONObject jsonObj = new JSONObject(
				responceService);

		if (jsonObj.getString("msg") != null) {
			responceMessage = jsonObj.getString("msg");
			System.err.println("Essage :- " + responceMessage);
		} else {
			mAllHolidaysPojo.setMsg("");
		}
		// stage decides in onPostExecute whether the list refreshes. If this response lacks it,
		// it stays null.
		if (jsonObj.getString("stage") != null) {
			stage=jsonObj.getString("stage");
			System.err.println("stage :- "+stage);
		}else {
			mAllHolidaysPojo.setMsg("");
		}
	} catch (JSONException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
	// Returns null like the other tasks; onPostExecute decides from the shared stage field.
	return null;
}

@SuppressLint("ShowToast")
protected void onPostExecute(
		ArrayList<AllHolidaysPojo> re) {
	if (mProgressDialog != null) {
		mProgressDialog.dismiss();
	}

	// Only a stage equal to "delete_success", ignoring case, triggers the refresh. Any other
	// stage, or null after a failure, only shows the message toast.
	if("delete_success".equalsIgnoreCase(stage)){
		Toast.makeText(context, responceMessage,
				Toast.LENGTH_SHORT).show();
		//Refreshing screen after delete success
		try {
			// The adapter itself does not remove the record from mList; a subscriber to this event
			// is expected to reload the holidays. Exceptions from posting are caught and printed.
			EventBus.getDefault()
					.post(new RefreshingEvent("Refresh_Holiday"));
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}else {
		
		Toast.makeText(context, responceMessage,
				Toast.LENGTH_SHORT).show();
		
	}

}

}
	private class EditHolidayAsync extends
	AsyncTask<String, Void, ArrayList<AllHolidaysPojo>> {
private int position;

public EditHolidayAsync(int position) {
	this.position = position;
}

@Override
protected void onProgressUpdate(Void... values) {
}

@Override
protected void onPreExecute() {
	mProgressDialog = new ProgressDialog(
			context);
	mProgressDialog.setMessage("Please wait...");
	mProgressDialog.setCancelable(false);
	mProgressDialog.show();
}

@Override
protected ArrayList<AllHolidaysPojo> doInBackground(
		String... params) {
	// Cleared so a failed request cannot reuse the "edit_success" stage left by an earlier edit.
	stage = null;
	responceMessage = context.getString(R.string.Network_Connection_Error_Msg);
	try {
		// callEditService reads the dialog fields on this background thread, after the user
		// pressed save.
		responceService = callEditService(position);
		System.err.println("Responce in class: "
				+ responceService);
		AllHolidaysPojo mAllHolidaysPojo = new AllHolidaysPojo();
		JSONObject jsonObj = new JSONObject(
				responceService);

		if (jsonObj.getString("msg") != null) {
			responceMessage = jsonObj.getString("msg");
			System.err.println("Essage :- " + responceMessage);
		} else {
			mAllHolidaysPojo.setMsg("");
		}
		if (jsonObj.getString("stage") != null) {
			stage=jsonObj.getString("stage");
			System.err.println("stage :- "+stage);
		}else {
			mAllHolidaysPojo.setMsg("");
		}
	} catch (JSONException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}

@SuppressLint("ShowToast")
protected void onPostExecute(
		ArrayList<AllHolidaysPojo> re) {
	if (mProgressDialog != null) {
		mProgressDialog.dismiss();
	}

	// On "edit_success" the list refresh is requested and the edit dialog closes. On any other
	// outcome the dialog stays open with the user's input, so they can try again.
	if("edit_success".equalsIgnoreCase(stage)){
		Toast.makeText(context, responceMessage,Toast.LENGTH_SHORT).show();
		//Refreshing screen after edit success
		try {
			EventBus.getDefault()
					.post(new RefreshingEvent("Refresh_Holiday"));
		} catch (Exception e) {
			e.printStackTrace();
		}
			// Closes the dialog held in the shared field, which is the most recently opened edit
			// dialog.
			dialog.dismiss();	
	}else {
		
		Toast.makeText(context, responceMessage,Toast.LENGTH_SHORT).show();
		
	}

}

}
	
	
	
	
}
