/*
 * Shows a list of ViewCaseFilePojo items, one inflated view_list_row per item, with its file
 * number, client name, case number and title; the rows have no click handling.
 */
package com.jalrovik.addy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovik.addy.R;
import com.jalrovik.addy.pojo.ViewCaseFilePojo;

import java.util.ArrayList;

public class ViewCaseAdpter extends BaseAdapter {
	String[] result;
	Context context;
	int[] imageId;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Keeps the given list by reference; getCount reads its size, so it must not be null.
	 */
	public ViewCaseAdpter(Context mainActivity,
			ArrayList<ViewCaseFilePojo> mList) {

		this.mList = mList;
		context = mainActivity;

		inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	 
	/**
	 * getView looks up and fills only the first four views; the other fields stay null.
	 */
	public class Holder
	{
		TextView tvFileNo;
		TextView tvClientName;
		TextView tvCase_no;
		TextView tvCaseTittle;
		TextView tvEmail;
		TextView tvAddress;
		TextView tvCompany;
		ImageView ivActive;
		ImageView ivdeactive;
		ImageView ivedit;
		ImageView ivDel;
	}

	private ArrayList<ViewCaseFilePojo> mList;
 
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the ViewCaseFilePojo at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;
		// A new row is inflated on every call and convertView is ignored, hence the suppressed
		// ViewHolder lint warning.
		rowView = inflater.inflate(R.layout.view_list_row, null);

		holder.tvFileNo = (TextView) rowView.findViewById(R.id.tv_file_no);
		holder.tvClientName = (TextView) rowView.findViewById(R.id.tv_client_name);
		holder.tvCase_no = (TextView) rowView.findViewById(R.id.tv_case_no);
		holder.tvCaseTittle = (TextView) rowView.findViewById(R.id.tv_case_tittle);
		 
		holder.tvFileNo.setText(mList.get(position).getFile_no());
		holder.tvClientName.setText(mList.get(position).getClient_name());
		holder.tvCase_no.setText(mList.get(position).getCase_no());
		holder.tvCaseTittle.setText(mList.get(position).getTitle());
		 

 
		return rowView;
	}
	 
}
