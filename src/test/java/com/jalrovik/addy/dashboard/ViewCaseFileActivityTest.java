/*
 * Covers the case search screen. When launched with valueShow "1" and an empty date, it opens a
 * search dialog at once, and the dialog's submit fills the list with the matching cases. Cases are
 * seeded for the logged-in Admin through TestSupport.addCase. After each search the same ListView
 * is read again, and iv_view_case reopens the dialog for the next criterion.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.addy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCaseFileActivityTest {

	/**
	 * These two extras are what bring up the search dialog on launch, which the tests then take
	 * with latestDialog.
	 */
	private static ViewCaseFileActivity openFromDashboard() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCaseFileActivity.class);
		intent.putExtra("valueShow", "1");
		intent.putExtra("date", "");
		return launch(ViewCaseFileActivity.class, intent);
	}

	private static String caseNo(ListView cases, int i) {
		return ((TextView) row(cases, i).findViewById(R.id.tv_case_no)).getText().toString();
	}

	@Test
	public void searchByCaseNoListsItAndARowOpensItsDetail() throws Exception {
		String userId = loggedInAdmin();
		addCase(userId, "CR_11", "High_Court", "2026-2-3", "2026-12-20");
		addCase(userId, "CR_12", "High_Court", "2026-2-4", "2026-12-21");
		ViewCaseFileActivity screen = openFromDashboard();
		Dialog search = latestDialog();
		// "CR 12" with a space finds the case stored as "CR_12", and only that one of the two.
		type(search, R.id.et_case_no, "CR 12");
		click(search.findViewById(R.id.btn_submit));

		assertFalse(search.isShowing());
		ListView cases = (ListView) screen.findViewById(R.id.listView);
		assertEquals(1, cases.getCount());
		assertEquals("CR_12", caseNo(cases, 0));
		assertEquals("Jane Roe", ((TextView) row(cases, 0).findViewById(R.id.tv_client_name)).getText().toString());

		// The row opens the detail screen with the case number in the "CaseNo" extra, the same key
		// ViewCaseFileDetailActivityTest opens it with.
		clickRow(cases, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ViewCaseFileDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("CR_12", detail.getStringExtra("CaseNo"));
	}

	@Test
	public void theOtherCriteriaFilterByNextDateCourtAndFilingDate() throws Exception {
		String userId = loggedInAdmin();
		addCase(userId, "A-1", "High_Court", "2026-2-3", "2026-12-20");
		addCase(userId, "A-2", "District_Court", "2026-2-4", "2026-12-20");
		ViewCaseFileActivity screen = openFromDashboard();
		ListView cases = (ListView) screen.findViewById(R.id.listView);
		Dialog search = latestDialog();
		// Both cases share the next date 2026-12-20, so this criterion alone returns both.
		pickDate(search, R.id.et_by_date, 2026, 12, 20);
		click(search.findViewById(R.id.btn_submit));
		assertEquals(2, cases.getCount());

		click(screen.findViewById(R.id.iv_view_case));
		search = latestDialog();
		// "District Court" typed with a space matches the stored District_Court, leaving only A-2.
		type(search, R.id.et_court_type, "District Court");
		click(search.findViewById(R.id.btn_submit));
		assertEquals(1, cases.getCount());
		assertEquals("A-2", caseNo(cases, 0));

		click(screen.findViewById(R.id.iv_view_case));
		search = latestDialog();
		// The two filing dates differ by one day, so 2026-2-3 selects only A-1.
		pickDate(search, R.id.et_date_of_filing, 2026, 2, 3);
		click(search.findViewById(R.id.btn_submit));
		assertEquals(1, cases.getCount());
		assertEquals("A-1", caseNo(cases, 0));

		click(screen.findViewById(R.id.iv_view_case));
		search = latestDialog();
		// A case number that matches nothing empties the list instead of keeping the previous
		// result.
		type(search, R.id.et_case_no, "NONE");
		click(search.findViewById(R.id.btn_submit));
		assertEquals(0, cases.getCount());
	}
}
