package com.jalrovik.addy.registration;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrovik.addy.DashboardActivity;
import com.jalrovik.addy.R;
import com.jalrovik.addy.utility.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void startShowsTheLoginFormWithTheUserTypes() {
		LoginActivity login = launch(LoginActivity.class);
		Spinner type = (Spinner) login.findViewById(R.id.spnr_usertype);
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
		type(login.getWindow().getDecorView(), R.id.et_pasword, "secret");
		click(login.findViewById(R.id.btn_login));
		assertEquals("Please Enter User Name !", toast());
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}
}
