package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this game's page in the app store.
 */
public class ReviewHandler {

	public static void startReview(Activity activity) {
		// If no app handles market links, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
