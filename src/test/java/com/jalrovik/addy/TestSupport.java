package com.jalrovik.addy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.addy.utility.CommonMethods;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: waits for the app's AsyncTasks, reads toasts and alerts, and talks to the
 * stand-in web service the way its site administrator would.
 */
public final class TestSupport {

	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	private TestSupport() {
	}

	/** Runs the main looper until no AsyncTask is running or queued and nothing new arrives. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		LAUNCHED.add(controller);
		settle();
		return controller.get();
	}

	/** Destroys what the test launched, so that no screen of it hears a later test's events. */
	public static void closeAll() {
		for (ActivityController<?> controller : LAUNCHED) {
			controller.pause().stop().destroy();
		}
		LAUNCHED.clear();
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(View view) {
		view.performClick();
		settle();
	}

	public static void type(View root, int id, String text) {
		EditText field = (EditText) root.findViewById(id);
		field.requestFocus();
		// Robolectric keeps the activity's focus apart from the views'; a tap sets both.
		if (field.getContext() instanceof Activity) {
			shadowOf((Activity) field.getContext()).setCurrentFocus(field);
		}
		field.setText(text);
	}

	/** Taps a date field and picks the date in the picker it opens. */
	public static void pickDate(Dialog form, int id, int year, int month, int day) {
		click(form.findViewById(id));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Row i of a list, laid out as the list shows it. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void clickRow(ListView list, int i) {
		list.performItemClick(row(list, i), i, i);
		settle();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void type(Dialog dialog, int id, String text) {
		type(dialog.getWindow().getDecorView(), id, text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	public static String unique(String prefix) {
		return prefix + System.nanoTime() % 100000000 + SEQUENCE.incrementAndGet();
	}

	/** A GET to the stand-in, as the site administrator would send it. */
	public static JSONObject call(String query) throws Exception {
		URL url = new URL("http://api.casebook.example/webservice.php?" + query);
		try (InputStream in = url.openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Signs up an account with password "secret" and email username@example.com. */
	public static void register(String username, String name) throws Exception {
		call("service_type=user_registration&parent_id=0&name=" + name + "&mobile=5550100&subscription=1&username="
				+ username + "&email=" + username + "@example.com&password=secret&company_name=Firm&address=Main_Street&no_of_users=5");
	}

	/** Registers and activates a fresh Admin account and stores it as a login would. */
	public static String loggedInAdmin() throws Exception {
		String username = unique("admin");
		register(username, "Test_Admin");
		String userId = activate(username + "@example.com");
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "user_id", userId);
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "name", "Test_Admin");
		CommonMethods.setPrefsData(RuntimeEnvironment.getApplication(), "USERTYPE_PREFRENCE", "Admin");
		return userId;
	}

	/** The site administrator's part: finds the account with this email and activates it. */
	public static String activate(String email) throws Exception {
		for (int id = 1; id < 1000; id++) {
			JSONObject list = call("service_type=user_listng&search_val=&limit_val=&search=&user_id=" + id);
			if (list.has("data")) {
				JSONObject first = list.getJSONArray("data").getJSONObject(0);
				if (first.getString("user_id").equals(String.valueOf(id)) && first.getString("org_email").equals(email)) {
					call("service_type=user_activation&active=1&case=" + id);
					return String.valueOf(id);
				}
			}
		}
		throw new AssertionError("no account with email " + email);
	}

	/** Stores a case event for the user, as the calendar hub's add event form would. */
	public static void addCase(String userId, String caseNo, String courtType, String filingDate, String nextDate)
			throws Exception {
		call("service_type=add_calender_event&user_id=" + userId + "&status_id=1&file_no=F-" + caseNo + "&case_no=" + caseNo
				+ "&title=State_v_Roe&engaged_for=Defence&court_type=" + courtType + "&judge_name=Judge_Hale&court_room_no=4"
				+ "&opposite_counsel=Mr_Grey&client_name=Jane_Roe&client_number=5550177&client_address=Road&case_stage=Hearing"
				+ "&date_of_filing=" + filingDate + "&previous_date=&next_date=" + nextDate
				+ "&description=First_hearing&date_add=2026-1-2&grap_cal_date=2026-1-2");
	}
}
