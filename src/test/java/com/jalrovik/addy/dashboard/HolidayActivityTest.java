/*
 * Exercises the holiday screen. Each test logs in a fresh Admin, may seed holidays on the server
 * through holi_addition, and then launches HolidayActivity to check its rows, its add/edit dialog
 * and its status and delete icons. Court types are sent as the numbers 1 to 4; rows show them as
 * short labels, and the edit dialog shows the full court name in a text view over a hidden
 * spinner. Seeded names such as Break_1 appear as Break 1 on screen. firstOnServer reads the first
 * stored holiday back, to check what a row action changed.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrovik.addy.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolidayActivityTest {

	private String userId;

	@After
	public void tearDown() {
		closeAll();
	}

	/**
	 * Every seeded holiday runs from 2026-10-20 to 2026-10-25 with the note Court_closed; only the
	 * court type number and the name vary.
	 */
	private void addHoliday(String courtType, String name) throws Exception {
		call("service_type=holi_addition&court_type=" + courtType + "&user_id=" + userId + "&holi_name=" + name
				+ "&holi_from=2026-10-20&holi_to=2026-10-25&note=Court_closed");
	}

	private static ListView list(HolidayActivity screen) {
		return (ListView) screen.findViewById(R.id.listView);
	}

	/**
	 * Reads the raw server record rather than the screen, so status is compared as the stored
	 * string "0" or "1".
	 */
	private JSONObject firstOnServer() throws Exception {
		return call("service_type=holi_listng&search_val=&limit_val=&search=&user_id=" + userId)
				.getJSONArray("data").getJSONObject(0);
	}

	@Test
	public void listsTheHolidaysWithTheirCourtLabels() throws Exception {
		userId = loggedInAdmin();
		// Entry i is the label expected for court type i + 1, e.g. court 3 shows as "DC".
		String[] labels = { "SC", "HC", "DC", "Other Holiday" };
		// Seeds in court order 1 to 4, so row i is expected to match labels[i] in the order the
		// list shows them.
		for (int court = 1; court <= 4; court++) {
			addHoliday(String.valueOf(court), "Break_" + court);
		}
		ListView holidays = list(launch(HolidayActivity.class));
		assertEquals(4, holidays.getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], text(row(holidays, i), R.id.by_date));
			assertEquals("Break " + (i + 1), text(row(holidays, i), R.id.tv_file_no_detail));
		}
		assertEquals("2026-10-20", text(row(holidays, 0), R.id.tvStartDate));
		assertEquals("Court closed", text(row(holidays, 0), R.id.tv_add));
	}

	@Test
	public void addHolidayThroughTheDialogReloadsTheList() throws Exception {
		userId = loggedInAdmin();
		HolidayActivity screen = launch(HolidayActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		((Spinner) form.findViewById(R.id.spnr_court_type)).setSelection(3);
		// The row below shows this name with a single space and the percent sign kept.
		type(form, R.id.et_holiday_name, "Winter  Break 50%");
		pickDate(form, R.id.et_from_date, 2026, 12, 24);
		// The end date falls in the next year and is shown unpadded as "2027-1-2".
		pickDate(form, R.id.et_to_date, 2027, 1, 2);
		type(form, R.id.et_note, "All courts");
		click(form.findViewById(R.id.btn_add_holiday));

		assertEquals("Holiday has been added successfully.", toast());
		assertFalse(form.isShowing());
		assertEquals(1, list(screen).getCount());
		View added = row(list(screen), 0);
		assertEquals("DC", text(added, R.id.by_date));
		assertEquals("Winter Break 50%", text(added, R.id.tv_file_no_detail));
		assertEquals("2026-12-24", text(added, R.id.tvStartDate));
		assertEquals("2027-1-2", text(added, R.id.tvEndDate));
	}

	@Test
	public void aRefusedAddKeepsTheDialogOpen() throws Exception {
		userId = loggedInAdmin();
		HolidayActivity screen = launch(HolidayActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		// An empty name is refused with an alert dialog here, not a toast as in the case limit
		// form.
		click(form.findViewById(R.id.btn_add_holiday));
		assertEquals("Please enter the holiday name.", alert());
		assertTrue(form.isShowing());
	}

	@Test
	public void editShowsTheCourtThenSavesTheNewValues() throws Exception {
		userId = loggedInAdmin();
		addHoliday("2", "Summer_Break");
		HolidayActivity screen = launch(HolidayActivity.class);
		click(row(list(screen), 0).findViewById(R.id.iv_edit));
		Dialog form = latestDialog();
		// Court type 2 appears here as "High Court", while its row label is "HC".
		assertEquals("High Court", ((TextView) form.findViewById(R.id.tv_dispalay_spnr)).getText().toString());
		assertEquals("Summer Break", ((TextView) form.findViewById(R.id.et_holiday_name)).getText().toString());
		// The spinner stays hidden until fl_spinner is tapped, so a save without that tap keeps
		// the stored court type.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.spnr_court_type).getVisibility());
		// Only the name changes: the court type stays.
		type(form, R.id.et_holiday_name, "Long Summer Break");
		// Edits are saved through btn_Add, whereas adds go through btn_add_holiday.
		click(form.findViewById(R.id.btn_Add));

		assertEquals("Holiday has been updated successfully.", toast());
		assertFalse(form.isShowing());
		assertEquals("HC", text(row(list(screen), 0), R.id.by_date));
		assertEquals("Long Summer Break", text(row(list(screen), 0), R.id.tv_file_no_detail));

		click(row(list(screen), 0).findViewById(R.id.iv_edit));
		form = latestDialog();
		Spinner court = (Spinner) form.findViewById(R.id.spnr_court_type);
		// Tapping the frame reveals the spinner; position 1 then saves as "SC", matching how
		// position 3 gave "DC" in the add test.
		click(form.findViewById(R.id.fl_spinner));
		assertEquals(View.VISIBLE, court.getVisibility());
		court.setSelection(1);
		click(form.findViewById(R.id.btn_Add));
		assertEquals("SC", text(row(list(screen), 0), R.id.by_date));
	}

	@Test
	public void deactivateAndActivateChangeTheStatus() throws Exception {
		userId = loggedInAdmin();
		addHoliday("1", "Break");
		HolidayActivity screen = launch(HolidayActivity.class);
		click(row(list(screen), 0).findViewById(R.id.iv_inactive));
		assertEquals("Holiday has been deactivated.", toast());
		// Status is read from the server because the row's text is not checked here.
		assertEquals("0", firstOnServer().getString("status"));

		click(row(list(screen), 0).findViewById(R.id.iv_active));
		assertEquals("Holiday has been activated.", toast());
		assertEquals("1", firstOnServer().getString("status"));
	}

	@Test
	public void deleteRefreshesTheListWithoutIt() throws Exception {
		userId = loggedInAdmin();
		addHoliday("1", "First");
		addHoliday("3", "Second");
		HolidayActivity screen = launch(HolidayActivity.class);
		// Deletes row 0, "First", so the single row left must be "Second".
		click(row(list(screen), 0).findViewById(R.id.iv_del));
		assertEquals("Holiday has been deleted.", toast());
		assertEquals(1, list(screen).getCount());
		assertEquals("Second", text(row(list(screen), 0), R.id.tv_file_no_detail));
	}
}
