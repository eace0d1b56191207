/*
 * Shows the home screen as a grid of eight labelled icon tiles and opens a different screen for
 * each tile tapped. onCreate reads the stored name and user type from preferences, greets the user
 * and fills the grid through CustomAdapter from two parallel static arrays. The click listener
 * maps each tile position to a target activity, checks the user type for the admin tile and
 * confirms before logging out. Back must be pressed twice within three seconds to close the
 * screen.
 */
package com.jalrovik.addy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovik.addy.adapter.CustomAdapter;
import com.jalrovik.addy.dashboard.AdmiMgmtActivity;
import com.jalrovik.addy.dashboard.BareActivity;
import com.jalrovik.addy.dashboard.CaseLimitActivity;
import com.jalrovik.addy.dashboard.HolidayActivity;
import com.jalrovik.addy.dashboard.LegalDraftActivity;
import com.jalrovik.addy.dashboard.MyCalendarActivity;
import com.jalrovik.addy.dashboard.ViewCaseFileActivity;
import com.jalrovik.addy.utility.CommonMethods;

import java.util.ArrayList;

public class DashboardActivity extends Activity {

	private TextView tvName;

	private Intent intent;
	private String mName;
	ArrayList prgmName;
	/**
	 * Parallel to prgmImages: index i in both arrays makes one tile, and the switch in onItemClick
	 * relies on this order, so reordering tiles means updating the cases too.
	 */
	public static String[] prgmNameList = { "Admin", "Holidays",
			"Case Calendar", "View Case File", "Legal Drafts", "Bare Acts",
			"Case Limit", "Logout" };
	public static int[] prgmImages = { R.drawable.admin, R.drawable.holiday,
			R.drawable.calendar, R.drawable.xls, R.drawable.legaldraft,
			R.drawable.bareact, R.drawable.case_study_icon,
			R.drawable.logout, };
	private String userType;
	private GridView gvHome;
	/**
	 * Set by the first back press and cleared three seconds later; a second press while it is true
	 * finishes the activity.
	 */
	private Boolean exit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dashboard);
		getView();

		// Underscores in the stored name become spaces, so "first_last" is shown as "Welcome first
		// last".
		mName = CommonMethods.getPrefsData(DashboardActivity.this, "name", "0");
		if (mName != null) {
			tvName.setText("Welcome " + mName.replaceAll("_", " "));
		} else {
			tvName.setText("");
		}

		// The default is empty, so when no type is stored the admin check below fails and only the
		// toast appears.
		userType = CommonMethods.getPrefsData(DashboardActivity.this,
				"USERTYPE_PREFRENCE", "");
		gvHome = (GridView) findViewById(R.id.gv_home);

		gvHome.setAdapter(new CustomAdapter(DashboardActivity.this,
				prgmNameList, prgmImages));

		// Returning true only for ACTION_MOVE consumes drag events so the grid does not scroll,
		// while taps still reach the item click listener.
		gvHome.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				return (e.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int grid,
					long arg3) {
				// grid is the tapped position, matching the index into prgmNameList.
				switch (grid) {
				case 0:
					// Compared ignoring case, so "admin" and "ADMIN" are both accepted.
					if (userType.equalsIgnoreCase("Admin")) {
						intent = new Intent(DashboardActivity.this,
								AdmiMgmtActivity.class);
						// With CLEAR_TOP, if the target activity is already in the task, the
						// activities above it are closed instead of a second copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(DashboardActivity.this,
								"You Do not have admin Credential !",
								Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					intent = new Intent(DashboardActivity.this,
							HolidayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;

				case 2:
					intent = new Intent(DashboardActivity.this,
							MyCalendarActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;

				case 3:
					intent = new Intent(DashboardActivity.this,
							ViewCaseFileActivity.class);

					// Only this tile sends extras, a valueShow of "1" and an empty date.
					intent.putExtra("valueShow", "1");
					intent.putExtra("date", "");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					break;

				case 4:
					intent = new Intent(DashboardActivity.this,
							LegalDraftActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;

				case 5:
					intent = new Intent(DashboardActivity.this,
							BareActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;

				case 6:
					intent = new Intent(DashboardActivity.this,
							CaseLimitActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;

				case 7:
					// "No" has a null listener, so it just dismisses the dialog and nothing is
					// cleared.
					new AlertDialog.Builder(DashboardActivity.this)
							.setTitle("Logout")
							.setMessage("Would you like to logout?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Logout resets the login flag to "0" and empties
											// user_id and name, then finishes the dashboard.
											CommonMethods
													.setPrefsData(
															DashboardActivity.this,
															"login_prefrence",
															"0");

											CommonMethods
													.setPrefsData(
															DashboardActivity.this,
															"user_id", "");
											CommonMethods
													.setPrefsData(
															DashboardActivity.this,
															"name", "");
											finish();
										}

									}).setNegativeButton("No", null).show();

					break;

				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		if (exit) {
			finish(); // finish activity

		} else {
			Toast.makeText(this, "Press Back again to Exit.",
					Toast.LENGTH_SHORT).show();
			exit = true;
			// The delayed task clears the flag after 3 * 1000 ms, so two presses further apart
			// only show the toast again.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					exit = false;
				}
			}, 3 * 1000);

		}

	}

	/**
	 * Must run after setContentView, because findViewById looks the id up in the inflated layout.
	 */
	private void getView() {
		tvName = (TextView) findViewById(R.id.tv_login_username);
	}

}
