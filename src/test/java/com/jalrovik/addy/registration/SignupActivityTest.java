package com.jalrovik.addy.registration;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrovik.addy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

	private static void fill(View form, String name, String email, String username) {
		type(form, R.id.et_yourname, name);
		type(form, R.id.et_adress, "12 Park Road");
		type(form, R.id.et_email, email);
		type(form, R.id.et_mobile, "5550101");
		type(form, R.id.et_company, "Quill Chambers");
		type(form, R.id.et_username, username);
		type(form, R.id.et_pass, "secret");
	}

	@Test
	public void signUpCreatesTheAccountAndReturnsToLogin() throws Exception {
		SignupActivity signup = launch(SignupActivity.class);
		String username = unique("new");
		fill(signup.getWindow().getDecorView(), "Jane Roe", username + "@example.com", username);
		click(signup.findViewById(R.id.btn_register));

		assertEquals("Your user has been created. <br>Administrator has been activate your account within 24 hours.", toast());
		Intent next = shadowOf(signup).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Waits for the administrator: not active yet.
		assertEquals("Your account is not active.",
				call("service_type=login&type=Admin&username=" + username + "&password=secret").getString("msg"));
	}

	@Test
	public void anEmptyFieldOrABadEmailIsRefusedAndNothingIsSent() throws Exception {
		SignupActivity signup = launch(SignupActivity.class);
		View form = signup.getWindow().getDecorView();
		String username = unique("never");
		fill(form, "", username + "@example.com", username);
		click(signup.findViewById(R.id.btn_register));
		assertEquals("Please Enter Your Name !", toast());

		fill(form, "Jane Roe", "not-an-email", username);
		click(signup.findViewById(R.id.btn_register));
		assertEquals("Please Enter Valid Email !", toast());

		assertNull(alert());
		assertNull(shadowOf(signup).getNextStartedActivity());
		// Nothing reached the service: the user name is still free.
		assertEquals("Invalid user name or password.",
				call("service_type=login&type=Admin&username=" + username + "&password=secret").getString("msg"));
	}

	@Test
	public void aTakenUserNameGivesTheServersAlert() throws Exception {
		String username = unique("taken");
		register(username, "Jane");

		SignupActivity second = launch(SignupActivity.class);
		fill(second.getWindow().getDecorView(), "John Doe", "other" + username + "@example.com", username);
		click(second.findViewById(R.id.btn_register));
		assertEquals("This user name is already taken.", alert());
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
