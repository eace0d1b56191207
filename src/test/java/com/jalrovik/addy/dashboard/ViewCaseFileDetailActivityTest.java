/*
 * Tests the case detail screen, opened with a "CaseNo" extra once a case has been seeded for a
 * freshly logged-in Admin. It checks that the fields show the stored case and that sharing wraps
 * an ACTION_SEND text intent in a chooser. It also checks that the edit dialog saves a new next
 * date and description and refreshes the fields, or refuses the empty ones. Each test seeds its
 * own case number, D-1 to D-3.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalrovik.addy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCaseFileDetailActivityTest {

	private static ViewCaseFileDetailActivity open(String caseNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCaseFileDetailActivity.class);
		intent.putExtra("CaseNo", caseNo);
		return launch(ViewCaseFileDetailActivity.class, intent);
	}

	/**
	 * Overloads TestSupport.text to take the activity, and reads the view straight from its
	 * layout.
	 */
	private static String text(ViewCaseFileDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCaseAndSharesIt() throws Exception {
		addCase(loggedInAdmin(), "D-1", "High_Court", "2026-2-3", "2026-12-20");
		ViewCaseFileDetailActivity screen = open("D-1");
		assertEquals("D-1", text(screen, R.id.tv_case_no));
		// The file number is the case number with the "F-" prefix that addCase adds.
		assertEquals("F-D-1", text(screen, R.id.tv_file_no));
		assertEquals("State v Roe", text(screen, R.id.tv_case_tittle));
		assertEquals("Jane Roe", text(screen, R.id.tv_client_name));
		assertEquals("2026-2-3", text(screen, R.id.tv_date_of_filing_detail));
		assertEquals("2026-12-20", text(screen, R.id.tv_next_date));
		// tv_stats shows the case description, which was seeded as First_hearing.
		assertEquals("First hearing", text(screen, R.id.tv_stats));

		click(screen.findViewById(R.id.iv_share));
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT; the body is checked only
		// for two lines it must contain.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Case No : D-1") && body.contains("Next Date : 2026-12-20"));
	}

	@Test
	public void editingTheNextDateAndDescriptionShowsTheNewValues() throws Exception {
		addCase(loggedInAdmin(), "D-2", "High_Court", "2026-2-3", "2026-12-20");
		ViewCaseFileDetailActivity screen = open("D-2");
		click(screen.findViewById(R.id.iv_edit));
		Dialog form = latestDialog();
		// The new date is in the next year and is shown unpadded as "2027-1-15".
		pickDate(form, R.id.et_nextDate, 2027, 1, 15);
		type(form, R.id.etDescription, "Arguments  heard");
		click(form.findViewById(R.id.btn_submit));

		assertEquals("Event has been updated successfully.", toast());
		assertFalse(form.isShowing());
		// The fields refresh on the same screen, without relaunching it.
		assertEquals("2027-1-15", text(screen, R.id.tv_next_date));
		assertEquals("Arguments heard", text(screen, R.id.tv_stats));
	}

	@Test
	public void editRefusesAnEmptyNextDateOrDescription() throws Exception {
		addCase(loggedInAdmin(), "D-3", "High_Court", "2026-2-3", "2026-12-20");
		ViewCaseFileDetailActivity screen = open("D-3");
		click(screen.findViewById(R.id.iv_edit));
		Dialog form = latestDialog();
		// The next date is checked before the description, so with both empty only its message
		// appears.
		click(form.findViewById(R.id.btn_submit));
		assertEquals("Please Enter Next Date !", toast());
		pickDate(form, R.id.et_nextDate, 2027, 1, 15);
		click(form.findViewById(R.id.btn_submit));
		assertEquals("Please Enter Description !", toast());
		assertTrue(form.isShowing());
		// A refused edit leaves the next date on screen unchanged.
		assertEquals("2026-12-20", text(screen, R.id.tv_next_date));
	}
}
