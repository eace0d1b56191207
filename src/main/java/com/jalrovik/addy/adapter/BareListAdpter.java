/*
 * Shows each BareActData entry as a list row with its parent type and file title, plus a download
 * icon that saves that entry's file as a PDF. Tapping the icon starts a DownloadFile task for the
 * row's position. The task shows a progress dialog, creates the AddyApps/BAREACTS folder on
 * external storage if it is absent, writes the file through FileDownloader, and dismisses the
 * dialog when done.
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
import com.jalrovik.addy.pojo.BareActData;

import java.io.File;
import java.util.ArrayList;

public class BareListAdpter extends BaseAdapter {

	String[] result;
	Context context;
	int[] imageId;
	ArrayList<BareActData> mList;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	private File file;

	public BareListAdpter(Context mainActivity, ArrayList<BareActData> mList) {
		this.mList = mList;
		context = mainActivity;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself, not the BareActData entry, so callers that need the entry must
	 * index mList.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is ignored, so the Holder only groups
	 * this call's view lookups; the lint warning about view holders is suppressed for that reason.
	 */
	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;

		rowView = inflater.inflate(R.layout.bare_list_row, null);
		holder.tvDocMain = (TextView) rowView.findViewById(R.id.tv_doc_main);
		holder.ivDownload = (ImageView) rowView.findViewById(R.id.iv_download);
		holder.tvTittle = (TextView) rowView.findViewById(R.id.tv_doc_tittle);

		holder.tvDocMain.setText(mList.get(position).getParent_type());
		holder.tvTittle.setText("Doc Tittle :" + mList.get(position).getFile_title());

		// The entry is looked up in mList when the icon is clicked, not when the row is bound, so
		// a list changed in between downloads whatever is then at that index.
		holder.ivDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("Position :" + position);
				System.out.println("FiLE FOR DOWNLOAD :" + mList.get(position).getFile_path());
				new DownloadFile(mList, position).execute();

			}
		});
		return rowView;
	}// end of getView()

	// Downloads the selected row's PDF into AddyApps/BAREACTS on external storage.
	private class DownloadFile extends AsyncTask<String, Void, Void> {

		private File pdfFile;
		private int position;

		ArrayList<BareActData> mList;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, but dismissing it does not stop doInBackground.
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Downloading File...");
			progressDialog.show();

		}

		public DownloadFile(ArrayList<BareActData> mList, int position) {

			this.mList = mList;
			this.position = position;

		}

		@Override
		protected Void doInBackground(String... strings) {

			File folder = new File(Environment.getExternalStorageDirectory() + "/" + "AddyApps/BAREACTS");

			if (!folder.exists()) {
				folder.mkdirs();
			}

			System.out.println("DD " + mList.get(position).getUpload_bareact_id());
			// The name comes from the upload id, so id 42 gives pdf_42.pdf inside the BAREACTS
			// folder.
			pdfFile = new File(folder, "pdf_" + mList.get(position).getUpload_bareact_id() + ".pdf");
			FileDownloader.downloadFile(mList.get(position).getFile_path(), pdfFile);
			return null;
		}// End of doInBackground()

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after doInBackground returns.
			if (progressDialog != null)
				progressDialog.dismiss();

		}// End of onPostExecute()

	}// End of DownloadFile

	public class Holder {

		TextView tvDocMain;
		TextView tvTittle;
		ImageView ivDownload;
	}
}
