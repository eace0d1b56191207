/*
 * Drives the dashboard screen under Robolectric. It checks the tile labels and their order, which
 * screen each tile starts, the admin tile's refusal for a non-admin, and logout's confirm dialog
 * and preference clearing. It also checks that a second back press exits. Each test stores its
 * preferences before launching.
 */
package com.jalrovik.addy;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrovik.addy.dashboard.BareActivity;
import com.jalrovik.addy.dashboard.CaseLimitActivity;
import com.jalrovik.addy.dashboard.HolidayActivity;
import com.jalrovik.addy.dashboard.LegalDraftActivity;
import com.jalrovik.addy.dashboard.MyCalendarActivity;
import com.jalrovik.addy.dashboard.ViewCaseFileActivity;
import com.jalrovik.addy.utility.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	private static void tap(GridView grid, int position) {
		// A freshly built cell is passed as the tapped view and the grid's click listener gets the
		// position; settle then lets any started work finish.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		settle();
	}

	@Test
	public void showsEightTilesAndEachOpensItsScreen() {
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "USERTYPE_PREFRENCE", "User");
		DashboardActivity dashboard = launch(DashboardActivity.class);
		GridView grid = (GridView) dashboard.findViewById(R.id.gv_home);
		String[] names = { "Admin", "Holidays", "Case Calendar", "View Case File", "Legal Drafts", "Bare Acts",
				"Case Limit", "Logout" };
		assertEquals(names.length, grid.getCount());
		for (int i = 0; i < names.length; i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv);
			assertEquals(names[i], name.getText().toString());
		}
		// Tiles 1 to 6 map in order to these screens; tile 0 and tile 7 are covered by the tests
		// below.
		Class<?>[] screens = { HolidayActivity.class, MyCalendarActivity.class, ViewCaseFileActivity.class,
				LegalDraftActivity.class, BareActivity.class, CaseLimitActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tap(grid, i + 1);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own tap.
			Intent started = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void adminTileIsRefusedUnlessLoggedInAsAdmin() {
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "USERTYPE_PREFRENCE", "User");
		DashboardActivity dashboard = launch(DashboardActivity.class);
		tap((GridView) dashboard.findViewById(R.id.gv_home), 0);
		// With user type User, tile 0 only shows a toast and no activity is started.
		assertEquals("You Do not have admin Credential !", toast());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheSessionAndClosesTheDashboard() {
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "user_id", "7");
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "name", "Jane");
		// A stored session, so that logout has values to clear.
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "login_prefrence", "1");
		DashboardActivity dashboard = launch(DashboardActivity.class);
		tap((GridView) dashboard.findViewById(R.id.gv_home), 7);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to logout?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("0", CommonMethods.getPrefsData(dashboard, "login_prefrence", ""));
		// A default of "x" makes these checks prove that the keys were rewritten as empty strings,
		// not just left absent.
		assertEquals("", CommonMethods.getPrefsData(dashboard, "user_id", "x"));
		assertEquals("", CommonMethods.getPrefsData(dashboard, "name", "x"));
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void backTwiceExits() {
		DashboardActivity dashboard = launch(DashboardActivity.class);
		dashboard.onBackPressed();
		// The first back press only warns, and the activity stays open.
		assertEquals("Press Back again to Exit.", toast());
		assertFalse(dashboard.isFinishing());
		dashboard.onBackPressed();
		assertTrue(dashboard.isFinishing());
	}
}
