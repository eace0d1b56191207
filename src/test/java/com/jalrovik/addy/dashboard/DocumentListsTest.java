/*
 * Checks the bare acts and legal drafts screens, which list documents from the web service, save a
 * chosen PDF to external storage and open it with an ACTION_VIEW intent. Both screens go through
 * the same downloadThenOpen steps; only the storage folder, the document id and the served file
 * differ. The last test turns on activity checking so that no viewer resolves, and the screen
 * falls back to a toast.
 */
package com.jalrovik.addy.dashboard;

import static com.jalrovik.addy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.addy.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bare acts and legal drafts: the two document lists, their downloads and their PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListsTest {

	/**
	 * Expects exactly two documents and downloads row 0. The saved file must match the served copy
	 * under stubs/webservice/docs byte for byte. Its path is built as
	 * AddyApps/<folder>/pdf_<id>.pdf, e.g. AddyApps/BAREACTS/pdf_1.pdf. Tapping the row must then
	 * start a PDF view of that same file URI.
	 */
	private static void downloadThenOpen(Activity screen, String folder, String id, String served) throws Exception {
		ListView docs = (ListView) screen.findViewById(R.id.listView);
		assertEquals(2, docs.getCount());
		click(row(docs, 0).findViewById(R.id.iv_download));
		File saved = new File(Environment.getExternalStorageDirectory(), "AddyApps/" + folder + "/pdf_" + id + ".pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/webservice/docs", served)), Files.readAllBytes(saved.toPath()));

		clickRow(docs, 0);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(saved), view.getData());
	}

	@Test
	public void bareActsListDownloadAndOpenTheirPdf() throws Exception {
		BareActivity screen = launch(BareActivity.class);
		TextView title = (TextView) row((ListView) screen.findViewById(R.id.listView), 0).findViewById(R.id.tv_doc_tittle);
		// The title keeps the screen's "Doc Tittle :" prefix, with no space after the colon here.
		assertEquals("Doc Tittle :The Contract Act", title.getText().toString());
		downloadThenOpen(screen, "BAREACTS", "1", "contract_act.pdf");
	}

	@Test
	public void legalDraftsListDownloadAndOpenTheirPdf() throws Exception {
		LegalDraftActivity screen = launch(LegalDraftActivity.class);
		// Row 1 is checked for its category and title, while the download below still uses row 0.
		View drafted = row((ListView) screen.findViewById(R.id.listView), 1);
		assertEquals("Civil", text(drafted, R.id.tv_doc_main));
		assertEquals("Doc Tittle : Power of Attorney", text(drafted, R.id.tv_doc_tittle));
		// The folder is spelled "LEAGALACTS" as the screen writes it, and row 0 of the drafts list
		// is served from bail_application.pdf.
		downloadThenOpen(screen, "LEAGALACTS", "1", "bail_application.pdf");
	}

	@Test
	public void withNoPdfViewerARowGivesAToast() {
		// With activity checks on, Robolectric fails a start that no activity resolves, and that
		// failure is what leads the screen to its no-viewer toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		BareActivity screen = launch(BareActivity.class);
		clickRow((ListView) screen.findViewById(R.id.listView), 1);
		assertEquals("No Application available to view PDF", toast());
	}
}
