/*
 * Checks the forgot password screen. A registered email gets a success toast and moves the user on
 * to LoginActivity. An empty or malformed address is stopped with a toast and no alert, and an
 * unregistered one gets the server's refusal as an alert. Registration alone, without activation,
 * is enough for the address to count as known.
 */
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
public class ForgotPassActivityTest {

	@Test
	public void aKnownEmailGetsTheMailAndReturnsToLogin() throws Exception {
		// unique gives a new username on each run, so this address is not already registered by an
		// earlier test.
		String username = unique("forgot");
		register(username, "Jane");
		ForgotPassActivity forgot = launch(ForgotPassActivity.class);
		type(forgot.getWindow().getDecorView(), R.id.et_email, username + "@example.com");
		click(forgot.findViewById(R.id.btn_submit));

		assertEquals("Mail has been send your email address.", toast());
		Intent next = shadowOf(forgot).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void emptyBadOrUnknownEmailIsRefused() {
		ForgotPassActivity forgot = launch(ForgotPassActivity.class);
		View form = forgot.getWindow().getDecorView();
		click(forgot.findViewById(R.id.btn_submit));
		assertEquals("Please Enter Email !", toast());

		type(form, R.id.et_email, "nobody");
		click(forgot.findViewById(R.id.btn_submit));
		assertEquals("Please Enter a Valid Email !", toast());
		// A malformed address leaves no alert; the first alert only comes with the unknown address
		// below.
		assertNull(alert());

		type(form, R.id.et_email, unique("nobody") + "@example.com");
		click(forgot.findViewById(R.id.btn_submit));
		assertEquals("This email address is not registered.", alert());
		assertNull(shadowOf(forgot).getNextStartedActivity());
	}
}
