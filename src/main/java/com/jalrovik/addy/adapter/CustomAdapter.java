/*
 * Backs a grid with two parallel arrays: tile i shows label result[i] above icon imageId[i], each
 * cell freshly inflated from the gridcell layout. The item and the id are both just the position.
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

/**
 * The dashboard grid: one tile per name, its icon above it.
 */
public class CustomAdapter extends BaseAdapter {
	String[] result;
	Context context;
	int[] imageId;
	private LayoutInflater inflater = null;

	/**
	 * Both arrays are kept by reference; imageId must be at least as long as the label array,
	 * because getCount follows the labels while getView indexes both.
	 */
	public CustomAdapter(Context mainActivity, String[] prgmNameList, int[] prgmImages) {
		result = prgmNameList;
		context = mainActivity;
		imageId = prgmImages;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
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
		TextView tv;
		ImageView img;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// convertView is ignored, so every call inflates a new cell with no parent.
		View rowView = inflater.inflate(R.layout.gridcell, null);
		holder.tv = (TextView) rowView.findViewById(R.id.tv);
		holder.img = (ImageView) rowView.findViewById(R.id.iv_image);
		holder.tv.setText(result[position]);
		holder.img.setImageResource(imageId[position]);
		return rowView;
	}
}
