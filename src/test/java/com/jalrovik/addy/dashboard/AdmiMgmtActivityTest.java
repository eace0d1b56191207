/*
 * Tests the admin's user management screen against the web service. It covers list order, adding a
 * user through the dialog and its validation, editing, deactivating and activating, deleting, and
 * the refusals on the admin's own row. Each test logs in a fresh admin and adds users with unique
 * usernames by direct service calls. It then checks the result both on screen and by trying that
 * user's login.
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
public class AdmiMgmtActivityTest {

	/**
	 * Each test sets this through loggedInAdmin before addUser runs, because addUser files new
	 * users under this id.
	 */
	private String adminId;

	@After
	public void tearDown() {
		closeAll();
	}

	private String addUser(String name) throws Exception {
		String username = unique("user");
		// Goes straight to the service instead of through the dialog; the company and the password
		// "secret" set here are what later checks rely on.
		call("service_type=user_addition&user_id=" + adminId + "&subscription=0&from_date=2026-1-1&to_date=2026-12-31&name="
				+ name + "&mobile=5550199&password=secret&username=" + username + "&email=" + username
				+ "@example.com&company_name=Vale_Law&address=Road");
		return username;
	}

	private static ListView list(AdmiMgmtActivity screen) {
		return (ListView) screen.findViewById(R.id.listView);
	}

	/**
	 * The msg of the login reply is the probe for account state: success, not active, or invalid
	 * credentials.
	 */
	private static String loginMessage(String username) throws Exception {
		return call("service_type=login&type=User&username=" + username + "&password=secret").getString("msg");
	}

	@Test
	public void listsTheAdminFirstThenTheUsersTheAdminAdded() throws Exception {
		adminId = loggedInAdmin();
		addUser("Ann_Lee");
		addUser("Bob_Ray");
		ListView users = list(launch(AdmiMgmtActivity.class));
		// Three rows: the admin first, then the two added users in the order they were added.
		assertEquals(3, users.getCount());
		// Underscores in stored names are expected to show as spaces.
		assertEquals("Test Admin", text(row(users, 0), R.id.tv_name));
		assertEquals("Admin", text(row(users, 0), R.id.by_date));
		assertEquals("Ann Lee", text(row(users, 1), R.id.tv_name));
		assertEquals("User", text(row(users, 1), R.id.by_date));
		assertEquals("Bob Ray", text(row(users, 2), R.id.tv_name));
	}

	@Test
	public void addUserThroughTheDialogListsTheUser() throws Exception {
		adminId = loggedInAdmin();
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		String username = unique("added");
		// The two spaces in a row are expected to come back as one in the listed name.
		type(form, R.id.et_name, "Carol  King");
		type(form, R.id.et_adress, "5 Hill Road");
		type(form, R.id.et_email, username + "@example.com");
		type(form, R.id.et_mobile, "5550123");
		type(form, R.id.et_company, "King Law");
		type(form, R.id.et_pass, "secret");
		type(form, R.id.et_username, username);
		// pickDate takes a 1-based month and subtracts one for the picker.
		pickDate(form, R.id.et_from_date, 2026, 3, 5);
		pickDate(form, R.id.et_to_date, 2027, 3, 4);
		// The from field is expected to hold year-month-day without zero padding and with one
		// trailing space.
		assertEquals("2026-3-5 ", ((TextView) form.findViewById(R.id.et_from_date)).getText().toString());
		click(form.findViewById(R.id.btn_register));

		assertEquals("User has been added successfully.", toast());
		assertFalse(form.isShowing());
		assertEquals(2, list(screen).getCount());
		assertEquals("Carol King", text(row(list(screen), 1), R.id.tv_name));
		assertEquals("King Law", text(row(list(screen), 1), R.id.tv_comp));
		// The new account can log in at once with the password typed into the form.
		assertEquals("success", loginMessage(username));
	}

	@Test
	public void addUserRefusesEmptyFieldsBadEmailAndATakenUserName() throws Exception {
		adminId = loggedInAdmin();
		String taken = addUser("Ann");
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		click(screen.findViewById(R.id.ll_addUser));
		Dialog form = latestDialog();
		click(form.findViewById(R.id.btn_register));
		// An empty form fails on the name first, so the name is checked before the other fields.
		assertEquals("Please Enter Your Name !", toast());

		type(form, R.id.et_name, "Dan");
		type(form, R.id.et_adress, "Road");
		type(form, R.id.et_email, "dan-at-example");
		click(form.findViewById(R.id.btn_register));
		// A value without @ fails the email check, which is reached once the name and address are
		// filled.
		assertEquals("Please Enter Valid Email !", toast());

		type(form, R.id.et_email, "dan@example.com");
		type(form, R.id.et_mobile, "1");
		type(form, R.id.et_company, "Firm");
		type(form, R.id.et_pass, "secret");
		type(form, R.id.et_username, taken);
		click(form.findViewById(R.id.btn_register));
		// A taken username is refused and shown as an alert, not a toast; the form stays open and
		// the list still holds only the admin and the first user.
		assertEquals("This user name is already taken.", alert());
		assertTrue(form.isShowing());
		assertEquals(2, list(screen).getCount());
	}

	@Test
	public void editUserNeedsANewPasswordThenRefreshesTheList() throws Exception {
		adminId = loggedInAdmin();
		String username = addUser("Ann");
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		click(row(list(screen), 1).findViewById(R.id.iv_edit));
		Dialog form = latestDialog();
		assertEquals("Ann", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
		type(form, R.id.et_name, "Ann Marie");
		click(form.findViewById(R.id.btn_submit));
		// Submitting with the password blank is refused and leaves the form open, so an edit
		// always sets a new password.
		assertEquals("Please Enter Password !", toast());
		assertTrue(form.isShowing());

		type(form, R.id.et_pass, "newsecret");
		click(form.findViewById(R.id.btn_submit));
		assertEquals("User has been updated successfully.", toast());
		assertFalse(form.isShowing());
		assertEquals("Ann Marie", text(row(list(screen), 1), R.id.tv_name));
		// The company was not touched in the form and keeps its stored value.
		assertEquals("Vale Law", text(row(list(screen), 1), R.id.tv_comp));
		assertEquals("success",
				call("service_type=login&type=User&username=" + username + "&password=newsecret").getString("msg"));
	}

	@Test
	public void deactivateAndActivateChangeTheAccountsStatus() throws Exception {
		adminId = loggedInAdmin();
		String username = addUser("Ann");
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		click(row(list(screen), 1).findViewById(R.id.iv_inactive));
		assertEquals("User has been deactivated.", toast());
		// Deactivation is visible in the login reply, not only on screen.
		assertEquals("Your account is not active.", loginMessage(username));

		click(row(list(screen), 1).findViewById(R.id.iv_active));
		assertEquals("User has been activated.", toast());
		assertEquals("success", loginMessage(username));
	}

	@Test
	public void deleteRemovesTheUserFromTheList() throws Exception {
		adminId = loggedInAdmin();
		String username = addUser("Ann");
		addUser("Bob");
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		click(row(list(screen), 1).findViewById(R.id.iv_del));
		assertEquals("User has been deleted.", toast());
		// Deleting the first added user leaves the admin and the second user, who moves up to row
		// 1.
		assertEquals(2, list(screen).getCount());
		assertEquals("Bob", text(row(list(screen), 1), R.id.tv_name));
		assertEquals("Invalid user name or password.", loginMessage(username));
	}

	@Test
	public void theAdminsOwnRowRefusesEveryAction() throws Exception {
		adminId = loggedInAdmin();
		addUser("Ann");
		AdmiMgmtActivity screen = launch(AdmiMgmtActivity.class);
		View admin = row(list(screen), 0);
		click(admin.findViewById(R.id.iv_active));
		// Each action on row 0 only shows a toast, and the toast texts are matched exactly as the
		// screen shows them.
		assertEquals("You can not active the admin @", toast());
		click(admin.findViewById(R.id.iv_inactive));
		assertEquals("You can not deactive the admin @", toast());
		click(admin.findViewById(R.id.iv_edit));
		assertEquals("You can not edit the admin @", toast());
		click(admin.findViewById(R.id.iv_del));
		assertEquals("You can not Delet the admin @", toast());
		assertEquals(2, list(screen).getCount());
	}
}
