/*
 * Shows one case file fetched from a web service, lets the user share it as plain text, and lets
 * them submit a new next date with a description. onCreate binds the views and starts
 * ViewCaseDetail, which calls callViewCaseFileServices off the main thread, parses the JSON reply
 * into ViewCaseFilePojo entries in mList and copies them into the TextViews. The edit icon opens a
 * dialog whose date field is filled through a date picker. Submitting runs editCalenderAsync,
 * which sends the date and description with the eventid saved by the last load; on an edit_success
 * stage it reloads the details and closes the dialog. Both tasks share mProgressDialog and
 * responceService.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.pojo.ViewCaseFilePojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewCaseFileDetailActivity extends Activity {

	/**
	 * Raw JSON text of the most recent reply, written by whichever background task ran last.
	 */
	private String responceService;
	private ArrayList<ViewCaseFilePojo> mList;
	private ProgressDialog mProgressDialog;
	/**
	 * event_id of the last entry parsed by ViewCaseDetail; callEditCalender sends it to name the
	 * event to change, and it stays null until a load has parsed an entry.
	 */
	private String eventid;
	private TextView tvByDate, tvFileNo, tvClientNo, tvCaseNo, tvCaseTittle, tvCourtType, tvClientName, tvCaseStage, tvDateofFiling, tvNextDate, tvDescription;
	/**
	 * Case number from the launching Intent's CaseNo extra; it is the only case-specific value
	 * sent when loading details.
	 */
	private String caseNo;
	private ImageView ivShare, iv_edit;
	/**
	 * Rebound to the newest dialog's fields each time showEditDialog runs, so the date listener
	 * and callEditCalender read the most recently opened dialog.
	 */
	private EditText etNextDate, etDescription;
	private String mRes;
	/**
	 * The edit dialog last opened; editCalenderAsync dismisses it after a successful edit.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_detail);
		
		// getExtras() must carry a CaseNo string, read before the views are bound and the load
		// starts.
		caseNo = getIntent().getExtras().getString("CaseNo");
		getid();
		// Created before the task starts because ViewCaseDetail appends to it and returns it as
		// its result.
		mList = new ArrayList<ViewCaseFilePojo>();
		if (CommonMethods.isOnline(ViewCaseFileDetailActivity.this)) {
			new ViewCaseDetail().execute();
		} else {
			CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), ViewCaseFileDetailActivity.this);
		}
	}

	private void getid() {
		tvByDate = (TextView) findViewById(R.id.by_date);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		tvFileNo = (TextView) findViewById(R.id.tv_file_no);
		tvCaseNo = (TextView) findViewById(R.id.tv_case_no);
		tvCaseTittle = (TextView) findViewById(R.id.tv_case_tittle);
		tvCourtType = (TextView) findViewById(R.id.tv_court_type);
		tvClientName = (TextView) findViewById(R.id.tv_client_name);
		tvClientNo = (TextView) findViewById(R.id.tv_client_no);
		tvCaseStage = (TextView) findViewById(R.id.tv_case_stage);
		tvDateofFiling = (TextView) findViewById(R.id.tv_date_of_filing_detail);
		tvNextDate = (TextView) findViewById(R.id.tv_next_date);
		tvDescription = (TextView) findViewById(R.id.tv_stats);
		iv_edit = (ImageView) findViewById(R.id.iv_edit);
		iv_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditDialog();
			}
		});
		ivShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The body is built from the TextViews, not from mList, so it shares what is on
				// screen, including empty values if the load has not finished.
				String mShareSubject = "Sharing Case Details \n";
				String shareBody = "Addy Case File No :" + tvFileNo.getText().toString().trim() + "\n"
						+ "Case No : " + tvCaseNo.getText().toString().trim() + "\n" + "Case Tittle : "
						+ tvCaseTittle.getText().toString().trim() + "\n" + "Court Typr : "
						+ tvCourtType.getText().toString().trim() + "\n" + "Client Name : "
						+ tvClientName.getText().toString().trim() + "\n" + "Client No : "
						+ tvClientNo.getText().toString().trim() + "\n" + "Case Stage  : "
						+ tvCaseStage.getText().toString().trim() + "\n" + "Date of Filing : "
						+ tvDateofFiling.getText().toString().trim() + "\n" + "Next Date : "
						+ tvNextDate.getText().toString().trim() + "\n" + "Description : "
						+ tvDescription.getText().toString().trim() + "\n";
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mShareSubject);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Sharing Via"));
			}
		});
	}

	private void showEditDialog() {
		// A new Dialog is built on every tap, so earlier input is not carried over; the field
		// keeps it so editCalenderAsync can dismiss it.
		dialog = new Dialog(ViewCaseFileDetailActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.edit_calender);
		etNextDate = (EditText) dialog.findViewById(R.id.et_nextDate);
		etDescription = (EditText) dialog.findViewById(R.id.etDescription);
		// setOnClickListener below makes the view clickable again, so only focus stays off: the
		// keyboard cannot type a date, and a tap opens the picker.
		etNextDate.setClickable(false);
		etNextDate.setFocusable(false);
		etNextDate.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// Managed dialog: onCreateDialog builds the picker for this id on the first call,
				// and the Activity reuses that dialog afterwards.
				showDialog(DATE_DIALOG_ID2);
			}
		});
		Button btnRegister = (Button) dialog.findViewById(R.id.btn_submit);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The request starts only when both fields are filled and the device is online;
				// otherwise the dialog stays open with its input.
				if (isValidate()) {
					if (CommonMethods.isOnline(ViewCaseFileDetailActivity.this)) {
						new editCalenderAsync().execute();
					} else {
						CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),
								ViewCaseFileDetailActivity.this);
					}
				}
			}

			// Checks the date before the description and reports only the first empty field; a
			// description of only spaces passes because its length is taken untrimmed.
			private boolean isValidate() {
				boolean flag = false;

				if (etNextDate.getText().toString().length() == 0) {
					Toast.makeText(ViewCaseFileDetailActivity.this, "Please Enter Next Date !", Toast.LENGTH_LONG)
							.show();
				} else if (etDescription.getText().toString().length() == 0) {
					Toast.makeText(ViewCaseFileDetailActivity.this, "Please Enter Description !", Toast.LENGTH_LONG)
							.show();
				} else {
					flag = true;
				}
				return flag;
			}
		});
		dialog.show();
	}

	/**
	 * These start at today and change only in onDateSet, so the first picker opens on today.
	 */
	private int year = Calendar.getInstance().get(Calendar.YEAR);
	private int month = Calendar.getInstance().get(Calendar.MONTH);
	private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	/**
	 * Request code passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID2 = 9000;

	/**
	 * Stores the pick in year, month and day, then writes it into the date field for the edit
	 * request.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

		// when a date is set in the picker, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// month + 1 is needed because the picker's months start at 0; parts are not zero
			// padded and a trailing space is added, which callEditCalender trims, so selectedMonth
			// 0 and selectedDay 7 give the year followed by -1-7 and a space.
			etNextDate.setText(new StringBuilder().append(year).append("-").append((month + 1)).append("-").append(day)
					.append(" "));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DATE_DIALOG_ID2:
				// open the picker at the last selected date
				dialog = new DatePickerDialog(this, datePickerListener2, year, month, day);
				break;
		}
		return dialog;
	}

	/**
	 * Loads the case in the background and fills the detail views; started from onCreate and again
	 * after a successful edit.
	 */
	private class ViewCaseDetail extends AsyncTask<String, Void, ArrayList<ViewCaseFilePojo>> {

		/**
		 * The reply's stage value; it is left null when the call or parse fails, and onPostExecute
		 * reports that as a network error.
		 */
		private String responceMessage;

		@Override
		protected void onPreExecute() {
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(ViewCaseFileDetailActivity.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Please wait...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			mProgressDialog.setCancelable(false);
			// show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected ArrayList<ViewCaseFilePojo> doInBackground(String... params) {
			try {

				responceService = callViewCaseFileServices();
				System.err.println("Responce in class: " + responceService);

				JSONObject jsonObj = new JSONObject(responceService);

				// getString throws when the key is missing, sending control to the catch blocks
				// with responceMessage still null.
				if (jsonObj.getString("stage") != null) {
					responceMessage = jsonObj.getString("stage");
					System.err.println("Essage :- " + responceMessage);
				}

				// Entries are read only on a success stage; any other stage returns mList
				// unchanged.
				if (responceMessage.equalsIgnoreCase("success")) {
					// Every entry overwrites eventid, so the last entry in data is the one an edit
					// targets.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {
						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);
						ViewCaseFilePojo mPojo = new ViewCaseFilePojo();
						if (c.getString("event_id") != null) {
							mPojo.setEvent_id(c.getString("event_id"));
							eventid = c.getString("event_id");
						} else {
							mPojo.setEvent_id("");
						}
						if (c.getString("date") != null) {
							mPojo.setDate(c.getString("date"));
						} else {
							mPojo.setDate("");
						}
						if (c.getString("file_no") != null) {
							mPojo.setFile_no(c.getString("file_no"));
						} else {
							mPojo.setFile_no("");
						}
						if (c.getString("case_no") != null) {
							mPojo.setCase_no(c.getString("case_no"));
						} else {
							mPojo.setCase_no("");
						}
						if (c.getString("title") != null) {
							// Underscores in title, client name, stage and description are turned
							// back into spaces, matching callEditCalender, which sends description
							// whitespace as underscores.
							mPojo.setTitle(c.getString("title").replaceAll("_", " "));
						} else {
							mPojo.setCase_no("");
						}
						if (c.getString("court_type") != null) {
							mPojo.setCourt_type(c.getString("court_type"));
						} else {
							mPojo.setCourt_type("");
						}
						if (c.getString("client_name") != null) {
							mPojo.setClient_name(c.getString("client_name").replaceAll("_", " "));
						} else {
							mPojo.setClient_name("");
						}
						if (c.getString("client_number") != null) {
							mPojo.setClient_number(c.getString("client_number"));
						} else {
							mPojo.setClient_name("");
						}
						if (c.getString("case_stage") != null) {
							mPojo.setCase_stage(c.getString("case_stage").replaceAll("_", " "));
						} else {
							mPojo.setCase_stage("");
						}
						if (c.getString("date_of_filing") != null) {
							mPojo.setDate_of_filing(c.getString("date_of_filing"));
						} else {
							mPojo.setDate_of_filing("");
						}
						if (c.getString("next_date") != null) {
							mPojo.setNext_date(c.getString("next_date"));
						} else {
							mPojo.setNext_date("");
						}
						if (c.getString("description") != null) {
							// The description is kept in the pojo's status_id field and read back
							// with getStatus_id.
							mPojo.setStatus_id(c.getString("description").replaceAll("_", " "));
						} else {
							mPojo.setStatus_id("");
						}

						// mList is not cleared between loads, so after a reload it holds the
						// earlier entries followed by the new ones.
						mList.add(mPojo);

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the shared list even after an exception, so onPostExecute gets whatever was
			// parsed before it.
			return mList;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(ArrayList<ViewCaseFilePojo> result) {
			// Dismiss the progress dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// No parsed stage means the request or its reply failed.
			if (responceMessage == null) {
				CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), ViewCaseFileDetailActivity.this);
			}
			if (result != null) {
				// Each entry overwrites the same views, so the last one in mList stays on screen;
				// with no entries the views keep their earlier text.
				for (int i = 0; i < mList.size(); i++) {
					// Keeps the text before the first run of whitespace, so a value holding a date
					// and a time shows only the date; an empty value gives an empty first part,
					// not an error.
					String[] splited = mList.get(i).getDate().split("\\s+");
					tvByDate.setText(splited[0]);
					tvFileNo.setText(mList.get(i).getFile_no());
					tvCaseNo.setText(mList.get(i).getCase_no());
					tvCaseTittle.setText(mList.get(i).getTitle());
					tvCourtType.setText(mList.get(i).getCourt_type());
					tvClientName.setText(mList.get(i).getClient_name());
					tvClientNo.setText(mList.get(i).getClient_number());
					tvCaseStage.setText(mList.get(i).getCase_stage());
					String[] splited1 = mList.get(i).getDate_of_filing().split("\\s+");
					tvDateofFiling.setText(splited1[0]);
					String[] splited2 = mList.get(i).getNext_date().split("\\s+");
					tvNextDate.setText(splited2[0]);
					tvDescription.setText(mList.get(i).getStatus_id().replaceAll("_", " "));
				}
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

	/**
	 * Calling Service for getting the Responce
	 * 
	 * @throws Exception
	 * 
	 * */
	private String callViewCaseFileServices() throws Exception {
		ServiceCall mServiceCall = new ServiceCall(ViewCaseFileDetailActivity.this);
		// The logged-in user id from preferences, or 0 when none is stored.
		String strUSerid = CommonMethods.getPrefsData(ViewCaseFileDetailActivity.this, "user_id", "0");
		// Only the case number and user id are filled in; the other arguments are empty strings.
		String mRes = mServiceCall.viewCaseList("", caseNo, "", "", strUSerid);

		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		// May return null; parsing null then throws in doInBackground, and the catch-all leaves
		// the stage unset.
		return mRes;
	}

	/**
	 * Sends the edited next date and description; on success it reloads the details through a new
	 * ViewCaseDetail.
	 */
	private class editCalenderAsync extends AsyncTask<String, Void, String> {

		/**
		 * Preset in doInBackground to the network error text and replaced by the reply's msg, so a
		 * failed call still has text for the toast.
		 */
		private String responceMessage;
		/**
		 * Left null unless the reply has both msg and stage, because a missing msg throws before
		 * stage is read.
		 */
		private String stage;

		@Override
		protected void onPreExecute() {
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(ViewCaseFileDetailActivity.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			// show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {

				responceService = callEditCalender();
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
			// The return value is unused; onPostExecute reads the stage and message fields
			// instead.
			return "";
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			// Dismiss the progress dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Only on "edit_success" is the edit dialog closed and the details reloaded. Otherwise
			// it stays open with its input, so the user can submit again. The toast shows the
			// server's msg, or the failure message if the response could not be parsed.
			if ("edit_success".equalsIgnoreCase(stage)) {
				if (CommonMethods.isOnline(ViewCaseFileDetailActivity.this)) {
					// The reload appends to mList and rewrites the views, so the new next date
					// appears without leaving the screen.
					new ViewCaseDetail().execute();
				} else {
					CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),
							ViewCaseFileDetailActivity.this);
				}
				dialog.dismiss();
				Toast.makeText(ViewCaseFileDetailActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ViewCaseFileDetailActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

	/**
	 * Calling Service for editing the next date
	 * 
	 * @throws Exception
	 * 
	 * */
	private String callEditCalender() throws Exception {
		ServiceCall mServiceCall = new ServiceCall(ViewCaseFileDetailActivity.this);
		String strUSerid = CommonMethods.getPrefsData(ViewCaseFileDetailActivity.this, "user_id", "0");
		// Uses eventid from the last load and the user id from preferences; the date is trimmed to
		// drop the picker's trailing space, and each whitespace run in the description becomes one
		// underscore, so two words with three spaces between them are sent joined by a single
		// underscore.
		mRes = mServiceCall.editNextDate(eventid, strUSerid, etNextDate.getText().toString().trim(), etDescription
				.getText().toString().replaceAll("\\s+", "_"));

		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		} else {
			mRes = null;
		}
		// Also kept in mRes; a null reply makes parsing fail in doInBackground, so the preset
		// error message is shown.
		return mRes;
	}

}
