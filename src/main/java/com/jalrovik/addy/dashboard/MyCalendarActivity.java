/*
 * Shows one month at a time. mCalendar, pinned to the month's first day, is the only state; the
 * previous and next buttons move it, and each move makes showMonth rebuild the title and install a
 * fresh GridCellAdapter. The adapter gets the year, month, leading blank count and day count by
 * value, so later moves never alter a grid already shown. Tapping a day cell starts the case file
 * list for that date, and the add icon starts the hub.
 */
package com.jalrovik.addy.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrovik.addy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The case calendar: a month grid of day cells with previous and next month. A day opens the
 * case files whose next date is that day; the add icon opens the calendar hub.
 */
public class MyCalendarActivity extends Activity implements View.OnClickListener {

	private TextView currentMonth;
	private GridView calendarView;
	private Calendar mCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_calendar_view);
		mCalendar = Calendar.getInstance();
		// Day 1 makes DAY_OF_WEEK give the month's first weekday, and it keeps month steps from
		// clamping, as stepping from a 31st into a shorter month would.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);

		currentMonth = (TextView) findViewById(R.id.currentMonth);
		calendarView = (GridView) findViewById(R.id.calendar);
		findViewById(R.id.prevMonth).setOnClickListener(this);
		findViewById(R.id.nextMonth).setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
		showMonth();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prevMonth:
			mCalendar.add(Calendar.MONTH, -1);
			showMonth();
			break;
		case R.id.nextMonth:
			mCalendar.add(Calendar.MONTH, 1);
			showMonth();
			break;
		case R.id.iv_add:
			Intent i = new Intent(MyCalendarActivity.this, CaseCalenderDetail.class);
			// If the hub is already in the task, the screens above it are closed and it is brought
			// forward instead of being stacked again.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		}
	}

	private void showMonth() {
		currentMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
				.format(mCalendar.getTime()));
		// Leading blanks count from Sunday: a month starting on a Wednesday gives DAY_OF_WEEK 4
		// minus SUNDAY 1, so 3 blanks, and with 30 days the grid has 33 cells.
		calendarView.setAdapter(new GridCellAdapter(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY,
				mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Blank cells up to the month's first weekday, then one cell per day.
	 */
	private class GridCellAdapter extends BaseAdapter {
		private final int year, month, leadingBlanks, daysInMonth;

		GridCellAdapter(int year, int month, int leadingBlanks, int daysInMonth) {
			this.year = year;
			this.month = month;
			this.leadingBlanks = leadingBlanks;
			this.daysInMonth = daysInMonth;
		}

		@Override
		public int getCount() {
			return leadingBlanks + daysInMonth;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(MyCalendarActivity.this).inflate(R.layout.screen_gridcell, null);
			Button gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
			// Position maps to day by removing the blanks: with 3 blanks, positions 0 to 2 give
			// day 0 or less and stay invisible, and position 3 gives day 1.
			final int day = position - leadingBlanks + 1;
			if (day < 1) {
				gridcell.setVisibility(View.INVISIBLE);
				return row;
			}
			gridcell.setText(String.valueOf(day));
			gridcell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same form as the app's date pickers give: yyyy-M-d, no zero padding.
					Intent intent = new Intent(MyCalendarActivity.this, ViewCaseFileActivity.class);
					intent.putExtra("valueShow", "2");
					// Calendar.MONTH is zero-based, hence the +1.
					intent.putExtra("date", year + "-" + (month + 1) + "-" + day);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			return row;
		}
	}
}
