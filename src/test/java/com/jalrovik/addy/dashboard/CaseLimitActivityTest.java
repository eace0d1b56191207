/*
 * Drives the case limit screen end to end under Robolectric. Each test logs in a freshly
 * registered and activated Admin and may seed limits on the server with call(). It then launches
 * CaseLimitActivity and works its list, its add/edit dialog and its row icons as a user would.
 * Every check reads a toast or a laid-out row after TestSupport has let the screen's AsyncTasks
 * finish. The userId field is set at the start of each test and read by addLimit, so it must be
 * assigned before any limit is seeded.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.addy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaseLimitActivityTest {

	private String userId;

	/**
	 * Runs after each test, failed ones too, so the activities launched here are destroyed before
	 * the next test begins.
	 */
	@After
	public void tearDown() {
		closeAll();
	}

	/**
	 * Seeds one limit for the current userId straight on the server, without the dialog; the date
	 * string, e.g. "2026-5-1", comes back unchanged in the row.
	 */
	private void addLimit(String date, String count) throws Exception {
		call("service_type=limit_addition&user_id=" + userId + "&limit_date=" + date + "&limit_count=" + count);
	}

	private static ListView list(CaseLimitActivity screen) {
		return (ListView) screen.findViewById(R.id.listView);
	}

	@Test
	public void listsTheLimitsOrSaysNoneWereFound() throws Exception {
		userId = loggedInAdmin();
		// This fresh account has no limits yet, and the screen reports the empty result with a
		// toast.
		launch(CaseLimitActivity.class);
		assertEquals("No Record Found", toast());

		addLimit("2026-5-1", "12");
		// A second launch is needed because the first screen loaded its list before this limit
		// existed; row 0 is the only limit.
		View first = row(list(launch(CaseLimitActivity.class)), 0);
		assertEquals("2026-5-1", text(first, R.id.tv_date));
		assertEquals("12", text(first, R.id.tv_limit));
		assertEquals("Active", text(first, R.id.tv_status));
	}

	@Test
	public void addLimitThroughTheDialogReloadsTheList() throws Exception {
		userId = loggedInAdmin();
		CaseLimitActivity screen = launch(CaseLimitActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		type(form, R.id.et_limit_count, "8");
		// pickDate takes a 1-based month, so 6 means June, and the row shows the date unpadded as
		// "2026-6-9".
		pickDate(form, R.id.et_limit_date, 2026, 6, 9);
		click(form.findViewById(R.id.btn_Add));

		assertEquals("Case limit has been added successfully.", toast());
		assertFalse(form.isShowing());
		// One row here shows the list was reloaded from the server after the dialog closed.
		assertEquals(1, list(screen).getCount());
		assertEquals("2026-6-9", text(row(list(screen), 0), R.id.tv_date));
		assertEquals("8", text(row(list(screen), 0), R.id.tv_limit));
	}

	@Test
	public void addRefusesAnEmptyCountOrDate() throws Exception {
		userId = loggedInAdmin();
		CaseLimitActivity screen = launch(CaseLimitActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		// With both fields empty, only the count message appears; the date message comes after a
		// count is typed, and the dialog stays open throughout.
		click(form.findViewById(R.id.btn_Add));
		assertEquals("Please Enter Limit Count !", toast());
		type(form, R.id.et_limit_count, "3");
		click(form.findViewById(R.id.btn_Add));
		assertEquals("Please Select Limit Date !", toast());
		assertTrue(form.isShowing());
	}

	@Test
	public void editSavesTheNewCount() throws Exception {
		userId = loggedInAdmin();
		addLimit("2026-5-1", "12");
		CaseLimitActivity screen = launch(CaseLimitActivity.class);
		click(row(list(screen), 0).findViewById(R.id.iv_edit));
		Dialog form = latestDialog();
		// The edit dialog is prefilled from the row, so "12" shows the stored count was loaded.
		assertEquals("12", ((TextView) form.findViewById(R.id.et_limit_count)).getText().toString());
		type(form, R.id.et_limit_count, "20");
		click(form.findViewById(R.id.btn_Add));

		assertEquals("Case limit has been updated successfully.", toast());
		assertFalse(form.isShowing());
		// Still one row: the edit replaced the limit rather than adding a second one.
		assertEquals(1, list(screen).getCount());
		assertEquals("20", text(row(list(screen), 0), R.id.tv_limit));
	}

	@Test
	public void deactivateAndActivateRefreshTheStatus() throws Exception {
		userId = loggedInAdmin();
		addLimit("2026-5-1", "12");
		CaseLimitActivity screen = launch(CaseLimitActivity.class);
		// Each status icon sends its change, and the row is then read again from the reloaded
		// list; "In Active" with a space is the text the screen shows.
		click(row(list(screen), 0).findViewById(R.id.iv_inactive));
		assertEquals("Case limit has been deactivated.", toast());
		assertEquals("In Active", text(row(list(screen), 0), R.id.tv_status));

		click(row(list(screen), 0).findViewById(R.id.iv_active));
		assertEquals("Case limit has been activated.", toast());
		assertEquals("Active", text(row(list(screen), 0), R.id.tv_status));
	}

	@Test
	public void deleteRefreshesTheListWithoutIt() throws Exception {
		userId = loggedInAdmin();
		addLimit("2026-5-1", "12");
		addLimit("2026-5-2", "7");
		CaseLimitActivity screen = launch(CaseLimitActivity.class);
		// Row 0 holds the first seeded limit, "12", so the row left afterwards must be the "7"
		// one.
		click(row(list(screen), 0).findViewById(R.id.iv_del));
		assertEquals("Case limit has been deleted.", toast());
		assertEquals(1, list(screen).getCount());
		assertEquals("7", text(row(list(screen), 0), R.id.tv_limit));
	}
}
