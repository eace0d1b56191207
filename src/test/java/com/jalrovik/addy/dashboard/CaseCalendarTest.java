/*
 * Tests the month calendar and its hub: stepping between months, opening a day's case list, the
 * hub's links, adding an event through the hub's form, and refusing an empty case number. Cases
 * are stored by direct service calls under a freshly logged-in admin. Lists are read by launching
 * the started activity.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.addy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The case calendar (MyCalendarActivity) and its hub, CaseCalenderDetail. */
@RunWith(RobolectricTestRunner.class)
public class CaseCalendarTest {

	/**
	 * Builds the title the calendar should show for a month offset from now, using the same format
	 * and locale as showMonth; setting day 1 first keeps the month step from clamping.
	 */
	private static String month(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, offset);
		return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(c.getTime());
	}

	/** Taps the cell of the given day in the month shown. */
	private static void tapDay(MyCalendarActivity calendar, int day) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar);
		// Scans the cells in order and taps the first whose label is the day number; day 12 exists
		// in every month.
		for (int i = 0; i < grid.getCount(); i++) {
			Button cell = (Button) grid.getAdapter().getView(i, null, grid).findViewById(R.id.calendar_day_gridcell);
			if (cell.getText().toString().equals(String.valueOf(day))) {
				click(cell);
				return;
			}
		}
		throw new AssertionError("no day " + day);
	}

	private static String startedClass(Activity from) {
		// Removes the intent it reads, so each call sees only the newest start.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void previousAndNextChangeTheMonthShown() {
		MyCalendarActivity calendar = launch(MyCalendarActivity.class);
		TextView shown = (TextView) calendar.findViewById(R.id.currentMonth);
		assertEquals(month(0), shown.getText().toString());
		click(calendar.findViewById(R.id.nextMonth));
		assertEquals(month(1), shown.getText().toString());
		click(calendar.findViewById(R.id.prevMonth));
		// One step forward then two back ends one month before the current one.
		click(calendar.findViewById(R.id.prevMonth));
		assertEquals(month(-1), shown.getText().toString());
	}

	@Test
	public void aDayListsTheCasesWhoseNextDateIsThatDay() throws Exception {
		Calendar today = Calendar.getInstance();
		// Day 12 of the current month without zero padding, the same form a day cell sends.
		String date = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-12";
		String userId = loggedInAdmin();
		addCase(userId, "K-1", "High_Court", "2026-2-3", date);
		// A second case with a different next date shows the list filters by date, since only one
		// row is expected.
		addCase(userId, "K-2", "High_Court", "2026-2-3", "1999-1-1");
		MyCalendarActivity calendar = launch(MyCalendarActivity.class);
		tapDay(calendar, 12);

		// peek leaves the intent in place so that follow can launch it next.
		Intent started = shadowOf(calendar).peekNextStartedActivity();
		assertEquals("2", started.getStringExtra("valueShow"));
		assertEquals(date, started.getStringExtra("date"));
		ListView cases = (ListView) follow(calendar).findViewById(R.id.listView);
		assertEquals(1, cases.getCount());
		assertEquals("K-1", ((TextView) row(cases, 0).findViewById(R.id.tv_case_no)).getText().toString());
	}

	@Test
	public void addOpensTheHubWhoseLinksOpenTheirScreens() {
		MyCalendarActivity calendar = launch(MyCalendarActivity.class);
		click(calendar.findViewById(R.id.iv_add));
		// Robolectric records starts without running them, so the hub is launched here directly.
		assertEquals(CaseCalenderDetail.class.getName(), startedClass(calendar));

		CaseCalenderDetail hub = launch(CaseCalenderDetail.class);
		click(hub.findViewById(R.id.tv_limitation));
		assertEquals(CaseLimitActivity.class.getName(), startedClass(hub));
		click(hub.findViewById(R.id.tv_total_holiday));
		assertEquals(HolidayActivity.class.getName(), startedClass(hub));
		click(hub.findViewById(R.id.tv_calender_view));
		assertEquals(MyCalendarActivity.class.getName(), startedClass(hub));
	}

	@Test
	public void anAddedEventIsListedOnItsNextDate() throws Exception {
		loggedInAdmin();
		CaseCalenderDetail hub = launch(CaseCalenderDetail.class);
		click(hub.findViewById(R.id.tv_add_event));
		Dialog form = latestDialog();
		type(form, R.id.etCaseNo, "E-77");
		// The double space is expected to be collapsed in the listed client name.
		type(form, R.id.et_client_name, "Sam  Hill & Sons");
		type(form, R.id.et_counrt_type, "High Court");
		pickDate(form, R.id.et_date_of_filing, 2026, 4, 1);
		pickDate(form, R.id.etPrevious, 2026, 5, 1);
		pickDate(form, R.id.et_next_date, 2026, 6, 9);
		click(form.findViewById(R.id.btn_submit));
		assertEquals("Event has been added successfully.", toast());
		assertFalse(form.isShowing());

		// Launches the case list with the same extras a day cell sends, so no month navigation is
		// needed to reach the event's date.
		Intent day = new Intent(hub, ViewCaseFileActivity.class);
		day.putExtra("valueShow", "2");
		day.putExtra("date", "2026-6-9");
		ListView cases = (ListView) launch(ViewCaseFileActivity.class, day).findViewById(R.id.listView);
		assertEquals(1, cases.getCount());
		assertEquals("Sam Hill & Sons", ((TextView) row(cases, 0).findViewById(R.id.tv_client_name)).getText().toString());
	}

	@Test
	public void anEmptyCaseNoIsRefused() {
		// No login is set up for this test; submitting the untouched form must show a toast and
		// keep the form open.
		CaseCalenderDetail hub = launch(CaseCalenderDetail.class);
		click(hub.findViewById(R.id.tv_add_event));
		Dialog form = latestDialog();
		click(form.findViewById(R.id.btn_submit));
		assertEquals("Please enter Case No !", toast());
		assertTrue(form.isShowing());
	}
}
