/*
 * Backs a list of legal drafts. Each row shows the draft's parent type and title and a download
 * icon. Tapping the icon starts a DownloadFile task for that row. The task shows a progress dialog
 * on the UI thread, then in the background makes a folder on external storage and passes the row's
 * file path and a target file to FileDownloader. It closes the dialog when it finishes. The task
 * reads the adapter's list by position when it runs.
 */
package com.jalrovik.addy.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovik.addy.R;
import com.jalrovik.addy.downloadpdf.FileDownloader;
import com.jalrovik.addy.pojo.LegalDraftPojo;

import java.io.File;
import java.util.ArrayList;

public class LegalDraftAdpter extends BaseAdapter {
	String[] result;
	Context context;
	int[] imageId;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Held by reference, not copied; getCount, getView and every DownloadFile read it directly.
	 */
	ArrayList<LegalDraftPojo> mList;

	public LegalDraftAdpter(Context mainActivity, ArrayList<LegalDraftPojo> mList) {
		this.mList=mList;
		context = mainActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LegalDraftPojo, so callers wanting the draft must
		// index mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tvDocMain,tvTittle;
		ImageView ivDownload;
		
	}

	@SuppressLint({ "ViewHolder", "InflateParams" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and Holder and ignores convertView, so a row never
		// carries a listener bound to another position.
		final Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.bare_list_row, null);
		holder.tvDocMain = (TextView) rowView.findViewById(R.id.tv_doc_main);
		holder.ivDownload = (ImageView) rowView.findViewById(R.id.iv_download);
		holder.tvTittle = (TextView) rowView.findViewById(R.id.tv_doc_tittle);
		holder.tvDocMain.setText(mList.get(position).getParent_type());
		System.out.println("Doc Tittle "+mList.get(position).getFile_title());
		// For a draft titled "Rent Deed" the row reads "Doc Tittle : Rent Deed".
		holder.tvTittle.setText("Doc Tittle : " + mList.get(position).getFile_title());
		holder.ivDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("FiLE FOR DOWNLOAD :"+mList.get(position).getFile_path());
				// A new task per tap, since an AsyncTask instance can be executed only once.
				DownloadFile dwnTask = new DownloadFile(mList,position);
				dwnTask.execute();
			}
		});
		return rowView;
	}
	
private class DownloadFile extends AsyncTask<String,Void,Void>{
	ProgressDialog progressBar;
		
		
		private File pdfFile;
		ArrayList<LegalDraftPojo> mList;
		private int position;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(context);
			// Cancelling only dismisses the dialog; nothing in the task reacts to it, so the
			// download goes on.
			progressBar.setCancelable(true);
			progressBar.setMessage("Downloading File...");
			progressBar.show();
		}
		public DownloadFile(ArrayList<LegalDraftPojo> list, int position) {
			mList=list;
			this.position=position;
		}
		
		@Override
		protected Void doInBackground(String... arg0) {
			// For example, /storage/emulated/0/AddyApps/LEAGALACTS when external storage is
			// mounted there.
			String path = Environment.getExternalStorageDirectory() + "/AddyApps/LEAGALACTS";
			File folder = new File(path);
			if (!folder.exists()) 
			{
				// mkdirs also creates any missing parent folders.
				folder.mkdirs();
			}
			System.out.println("Postion :"+mList.get(position).getUpload_doc_id());
			// Upload doc id 42 gives pdf_42.pdf, so downloading the same draft again targets the
			// same file.
			pdfFile = new File(folder, "pdf_"+mList.get(position).getUpload_doc_id()+".pdf");
			System.out.println("file Path:"+mList.get(position).getFile_path());
			FileDownloader.downloadFile(mList.get(position).getFile_path(), pdfFile);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null check, because onPreExecute is where the dialog gets created.
			if (progressBar != null) 
			{
				progressBar.dismiss();
			}
		}
	}

}
