/*
 * Fetches a list of bare-act entries from the web service and shows it, and opens the PDF for a
 * tapped row from external storage. onCreate runs BareActAsync once when the device is online.
 * BareActAsync parses the reply's "stage" and "data" into BareActData rows and sets a
 * BareListAdpter built on mList. The row click reads mList at the tapped position, so it depends
 * on the list the adapter was built from.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrovik.addy.R;
import com.jalrovik.addy.adapter.BareListAdpter;
import com.jalrovik.addy.pojo.BareActData;
import com.jalrovik.addy.utility.CommonMethods;
import com.jalrovik.addy.webapi.ServiceCall;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BareActivity extends Activity implements OnClickListener{

	private ListView mListView;

	private Gson mGson;
	private ArrayList<BareActData> mList = null;
	private BareListAdpter mListAdapter;
	String responceService;
	private LinearLayout llAddUSer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bareact);

		getid();

		if(CommonMethods.isOnline(this)){
			new BareActAsync().execute();
		}else { 
			CommonMethods.showAlert(getResources().getString(R.string.Network_Connection_Error_Msg),this);
		}



	};

	private void getid() {
		mListView=(ListView)findViewById(R.id.listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> l, View v, int position, long id)
        		
        		
        	{
			// The file name comes from the row's id: id "12" gives "<external
			// storage>/AddyApps/BAREACTS/pdf_12.pdf". Whether the file exists is not checked here.
			File pdfFile = new File(Environment.getExternalStorageDirectory() + "/AddyApps/BAREACTS/pdf_"+mList.get(position).getUpload_bareact_id()+".pdf");
        		Uri path = Uri.fromFile(pdfFile);
        		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        		// Only the MIME type picks the viewer, so any installed app that handles
        		// application/pdf can open it.
        		pdfIntent.setDataAndType(path, "application/pdf");
        		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        		try{
        		    startActivity(pdfIntent);
        		}catch(ActivityNotFoundException e){
        		    Toast.makeText(BareActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        		}
        	}

        }
		);
		
	}

	@Override
	public void onClick(View v) {
		// No ids are handled, so clicks routed here have no effect.
		switch(v.getId()){

		}

	}

	private String CallBareActService() throws Exception  {
		String mRes=null;
		mGson = new Gson();
		ServiceCall mServiceCall = new ServiceCall(this);
		// All three arguments are sent empty, and no user id is passed.
		mRes = mServiceCall.BareActService("","","");
		if (mRes != null) {
			Log.e("Admin Activity", "responce before filling" + mRes);
		}
		return mRes;
	}

	

	/**
	 * Shows a progress dialog that can't be cancelled while it fetches and parses the bare-act
	 * list, then either sets a new adapter or toasts a message.
	 */
	private class BareActAsync extends AsyncTask<String, Void, String>{
		private ProgressDialog mProgressDialog;
		private String responceMessage,  name;
		@Override
		protected String doInBackground(String... params) {
			// Shown when the request or its reply fails.
			responceMessage = getString(R.string.Network_Connection_Error_Msg);
			try {
				responceService = CallBareActService();
				System.err.println("Responce in class: "+responceService);

				JSONObject jsonObj = new JSONObject(responceService);
				// JSONObject.getString throws when the key is missing, so a missing "stage" goes
				// to the catch and keeps the network-error text.
				if(jsonObj.getString("stage")!=null)
				{
					responceMessage=jsonObj.getString("stage");
					System.err.println("Essage :- "+responceMessage);
				}

				mList=new ArrayList<BareActData>();
				// Only a "success" stage, in any case, adds rows; any other stage leaves the new
				// list empty, and the toast then shows that stage.
				if(responceMessage.equalsIgnoreCase("success")){
					for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {

						JSONObject c = jsonObj.getJSONArray("data").getJSONObject(i);
						BareActData mPojo = new BareActData();
						// Each getString throws on a missing key, so the empty-string branches are
						// not reached; the throw jumps to the catch below.
						if(c.getString("upload_bareact_id")!=null){
							mPojo.setUpload_bareact_id(c.getString("upload_bareact_id"));
						}else{
							mPojo.setUpload_bareact_id("");
						}
						if(c.getString("parent_type_id")!=null){
							mPojo.setParent_type_id(c.getString("parent_type_id"));
						}else{
							mPojo.setParent_type_id("");
						}
						if(c.getString("act_type_auto_id")!=null){
							mPojo.setAct_type_auto_id(c.getString("act_type_auto_id"));
						}else{
							mPojo.setAct_type_auto_id("");
						}
						if(c.getString("file_title")!=null){
							mPojo.setFile_title(c.getString("file_title"));
						}else{
							mPojo.setFile_title("");
						}

						if(c.getString("file_path")!=null){
							mPojo.setFile_path(c.getString("file_path"));
						}else{
							mPojo.setFile_path("");
						}

						if(c.getString("parent_type")!=null){
							mPojo.setParent_type(c.getString("parent_type"));
						}else{
							mPojo.setParent_type("");
						}

						if(c.getString("child_type")!=null){
							mPojo.setChild_type(c.getString("child_type"));
						}else{
							mPojo.setChild_type("");
						}

						mList.add(mPojo);
					}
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

			// A null or empty list keeps any earlier adapter and only shows the stage message, or
			// the failure message.
			if (mList != null && mList.size() > 0) {
				mListAdapter = new BareListAdpter(BareActivity.this, mList);
				mListView.setAdapter(mListAdapter); 
				System.out.println("size of array is "+mList.size());				
			}else {
				Toast.makeText(BareActivity.this, responceMessage, Toast.LENGTH_LONG).show();
			}
		}
		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(BareActivity.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
}
