// Stand-in for the billing tutorial's Navigator (the tutorial's code is not served by any registry
// we reach): opens the purchase screen for a result.
package com.blundell.tutorial.simpleinappbillingv3.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.galvavel.wordsearch_puzzle.PurchasePassportActivity;

public class Navigator {
	/** Request code of the purchase screen; the game's own settings screen uses 1. */
	public static final int REQUEST_PASSPORT_PURCHASE = 1001;

	private final Activity activity;

	public Navigator(Activity activity) {
		this.activity = activity;
	}

	public void toPurchasePassportActivityForResult() {
		Intent intent = new Intent(activity, PurchasePassportActivity.class);
		activity.startActivityForResult(intent, REQUEST_PASSPORT_PURCHASE);
	}
}
