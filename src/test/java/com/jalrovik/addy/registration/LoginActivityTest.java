/*
 * Drives the login screen through its own checks and through the server's answers. The form
 * refuses an empty username, or the "Select" user type, with toasts. The server's refusals for a
 * bad password, a wrong type or an inactive account come back as alerts. A good login starts
 * DashboardActivity, which follow launches so its text and the stored prefs can be read. submit
 * launches a fresh LoginActivity for every attempt, so each one starts from an empty form.
 */
package com.jalrovik.addy.registration;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrovik.addy.DashboardActivity;
import com.jalrovik.addy.R;
import com.jalrovik.addy.utility.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void startShowsTheLoginFormWithTheUserTypes() {
		LoginActivity login = launch(LoginActivity.class);
		Spinner type = (Spinner) login.findViewById(R.id.spnr_usertype);
		// Position 0 is the "Select" placeholder, so Admin is 1 and User is 2, the numbers that
		// submit takes.
		assertEquals(3, type.getCount());
		assertEquals("Select", type.getItemAtPosition(0));
		assertEquals("Admin", type.getItemAtPosition(1));
		assertEquals("User", type.getItemAtPosition(2));
		assertNotNull(login.findViewById(R.id.et_username));
		assertNotNull(login.findViewById(R.id.et_pasword));
	}

	@Test
	public void emptyUserNameIsRefusedWithAToast() {
		LoginActivity login = launch(LoginActivity.class);
		// Only the password is filled in, so the username check is the one that fails.
		type(login.getWindow().getDecorView(), R.id.et_pasword, "secret");
		click(login.findViewById(R.id.btn_login));
		assertEquals("Please Enter User Name !", toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// The type spinner left on its "Select" placeholder is refused too.
		type(login.getWindow().getDecorView(), R.id.et_username, "anyone");
		click(login.findViewById(R.id.btn_login));
		assertEquals("Please Select User Type !", toast());
		assertNull(alert());
	}

	/**
	 * Registers and activates an account whose password is "secret", as set by register.
	 */
	private static String activeAdmin(String name) throws Exception {
		String username = unique("login");
		register(username, name);
		activate(username + "@example.com");
		return username;
	}

	/**
	 * type is a spinner position: 1 logs in as Admin, 2 as User.
	 */
	private static LoginActivity submit(String username, String password, int type) {
		LoginActivity login = launch(LoginActivity.class);
		View form = login.getWindow().getDecorView();
		type(form, R.id.et_username, username);
		type(form, R.id.et_pasword, password);
		((Spinner) login.findViewById(R.id.spnr_usertype)).setSelection(type);
		click(login.findViewById(R.id.btn_login));
		return login;
	}

	@Test
	public void logInOpensTheDashboardWithTheUsersName() throws Exception {
		String username = activeAdmin("Jane_Roe");
		LoginActivity login = submit(username, "secret", 1);

		// follow launches whatever the login screen started, so this cast fails if it was not the
		// dashboard.
		DashboardActivity dashboard = (DashboardActivity) follow(login);
		TextView welcome = (TextView) dashboard.findViewById(R.id.tv_login_username);
		// The underscore in Jane_Roe, sent at registration, shows as a space in the welcome line.
		assertEquals("Welcome Jane Roe", welcome.getText().toString());
		assertFalse(CommonMethods.getPrefsData(dashboard, "user_id", "").isEmpty());
		assertEquals("Admin", CommonMethods.getPrefsData(dashboard, "USERTYPE_PREFRENCE", ""));
		// After a successful login, login_prefrence holds "1" alongside the stored user id and
		// type.
		assertEquals("1", CommonMethods.getPrefsData(dashboard, "login_prefrence", ""));
	}

	@Test
	public void wrongPasswordWrongTypeOrInactiveGivesTheServersMessage() throws Exception {
		String username = activeAdmin("Jane");
		LoginActivity login = submit(username, "wrong", 1);
		assertEquals("Invalid user name or password.", alert());
		assertNull(shadowOf(login).getNextStartedActivity());

		// The password is correct, but type 2 (User) is chosen for an Admin account.
		submit(username, "secret", 2);
		assertEquals("You are not registered as User.", alert());

		// activate finds this account's id again, reactivating an account that is already active,
		// and that id is then passed to user_deactivation.
		call("service_type=user_deactivation&inactive=1&case=" + activate(username + "@example.com"));
		submit(username, "secret", 1);
		assertEquals("Your account is not active.", alert());
	}

	@Test
	public void offlineShowsAMessageAndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen stops at its connection check: a toast, with no alert
		// and no next screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity login = submit("anyone", "secret", 1);
		assertEquals("No Internet Connection !", toast());
		assertNull(alert());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
