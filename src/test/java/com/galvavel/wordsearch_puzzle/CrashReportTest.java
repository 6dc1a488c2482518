package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A crash report is announced by a toast and handed to mail. */
public class CrashReportTest extends AppTest {

	@Test
	public void crashShowsTheToastAndMailsTheReport() throws Exception {
		// ACRA starts once per process; each test here is a new start of the app
		setStatic(ACRA.class, "mApplication", null);
		((CrashApplication) app).onCreate();

		// The report is handled off the main thread, so both of its results are waited for, not
		// just idled.
		ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));
		waitFor(() -> app.getString(R.string.app_crash).equals(ShadowToast.getTextOfLatestToast()));
		// peek leaves the intent in place for getNextStartedActivity below.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("crashreports@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
	}
}
