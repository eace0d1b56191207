/*
 * Lists legal draft documents from the server and, when a row is tapped, opens the matching PDF
 * from external storage. onCreate makes an empty mList and, when online, starts LegalDraftAsync.
 * That task fetches through ServiceCall, appends one LegalDraftPojo per data entry to mList, and
 * then binds mList to LegalDraftAdpter on the main thread. The click handler indexes the same
 * mList, so list positions and rows stay aligned.
 */
package com.jalrovik.addy.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.LegalDraftAdpter;
import com.jalrovik.addy.pojo.LegalDraftPojo;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LegalDraftActivity extends Activity implements View.OnClickListener {
	private ListView mListView;
	String responceService;
	private Gson mGson;
	/**
	 * Created once in onCreate and only ever appended to by the task; the item click reads it by
	 * position.
	 */
	private ArrayList<LegalDraftPojo> mList;
	private LegalDraftAdpter mListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leagal_draft);
		getid();
		// Created before the task starts, so onPostExecute can call size() even when the request
		// failed.
		mList = new ArrayList<LegalDraftPojo>();
		if (CommonMethods.isOnline(this)) {
			new LegalDraftAsync().execute("");
		} else {
			CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg), this);
		}
	}

	private void getid() {
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The path comes from the row's upload_doc_id: id 42 gives
				// AddyApps/LEAGALACTS/pdf_42.pdf under the external storage root. The handler only
				// builds the path and does not create the file.
				File pdfFile = new File(Environment.getExternalStorageDirectory()+"/AddyApps/LEAGALACTS/pdf_" + mList.get(pos).getUpload_doc_id()+".pdf");
				Uri path = Uri.fromFile(pdfFile);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path, "application/pdf");
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// ActivityNotFoundException means no installed app handles application/pdf; the
				// user gets a short toast instead of a crash.
				try{
				    startActivity(pdfIntent);
				}catch(ActivityNotFoundException e){
				    Toast.makeText(LegalDraftActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {



		default:
			break;
		}
	}
	
	
 
	private String CallLegalDraft() throws Exception {
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(LegalDraftActivity.this);
		// Requests the list with three empty arguments and returns the raw reply or null; it runs
		// on the task's background thread.
		String mRes = mServiceCall.LegalDraftServices("", "", "");
		if (mRes != null) {
			Log.e("Legal Activity", "responce " + mRes);
		} else {
			mRes = null;
		}
		return mRes;

	}
    
	private class LegalDraftAsync extends
			AsyncTask<String, Void, String> {
		private String name;
		private ProgressDialog mProgressDialog;
		private String responceMessage;
		@Override
		protected String doInBackground(String... params) {
			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = CallLegalDraft();
				System.err.println("Responce in class: " + responceService);
				// A null reply makes this throw; the catch then leaves mList unchanged and
				// responceMessage as the failure message.
				JSONObject jsonObj = new JSONObject(responceService);

				if (jsonObj.getString("stage") != null) {
					responceMessage = jsonObj.getString("stage");
					System.err.println("Essage :- "+ responceMessage);
				}
				
				
				// Only a success stage fills the list; any other stage stays in responceMessage
				// for the toast.
				if (responceMessage.equalsIgnoreCase("success")) {
					// getString throws on a missing key, so an incomplete entry stops the loop.
					// Entries added before it stay in mList and are shown.
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {
						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);
						LegalDraftPojo mPojo = new LegalDraftPojo();

						if (c.getString("upload_doc_id") != null) {
							mPojo.setUpload_doc_id(c.getString("upload_doc_id"));
						} else {
							mPojo.setUpload_doc_id("");
						}

						if (c.getString("doc_auto_id") != null) {
							mPojo.setDoc_auto_id(c.getString("doc_auto_id"));
						} else {
							mPojo.setDoc_auto_id("");
						}
						
						if (c.getString("file_title") != null) {
							mPojo.setFile_title(c.getString("file_title"));
						} else {
							mPojo.setFile_title("");
						}

						if (c.getString("file_path") != null) {
							System.out.println("File Tittle"+c.getString("file_path"));
							mPojo.setFile_path(c.getString("file_path"));
						} else {
							mPojo.setFile_path("");
						}

						if (c.getString("parent_type") != null) {
							mPojo.setParent_type(c.getString("parent_type"));
						} else {
							mPojo.setParent_type("");
						}

						if (c.getString("child_type") != null) {
							mPojo.setChild_type(c.getString("child_type"));
						} else {
							mPojo.setChild_type("");
						}
						
						mList.add(mPojo);
					}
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
		protected void onPostExecute(String re) {
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			// Only the size is checked, so a partly parsed list still counts as loaded.
			if (mList.size() > 0) {
				mListAdapter = new LegalDraftAdpter(LegalDraftActivity.this, mList);
				mListView.setAdapter(mListAdapter);
				System.out.println("size of array is "+mList.size());
			} else {
				// When nothing was parsed, the toast shows the raw "stage" value, or the failure
				// message.
				Toast.makeText(LegalDraftActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(LegalDraftActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}  
	
	
}
