// Stand-in for the billing tutorial's PurchaseActivity (the tutorial's and Play billing's code is
// not served by any registry we reach): setup always succeeds, on the next turn of the main looper
// after onCreate, as the real asynchronous setup would; a purchase is answered on the following
// turn and is UNPAID, unless a test has called setNextPurchasePaid(true) first (used up by one
// purchase). Nothing is charged and nothing else makes a purchase paid.
package com.blundell.tutorial.simpleinappbillingv3.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

public abstract class PurchaseActivity extends BlundellActivity {
	private static final String TAG = "PurchaseActivity";

	private static boolean nextPurchasePaid;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * For tests only: makes the next purchase (just that one) paid, or takes a pending "paid" back.
	 */
	public static synchronized void setNextPurchasePaid(boolean paid) {
		nextPurchasePaid = paid;
	}

	private static synchronized boolean takeNextPurchasePaid() {
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		return paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler.post(new Runnable() {
			public void run() {
				if (!isDestroyed())
					dealWithIabSetupSuccess();
			}
		});
	}

	protected abstract void dealWithIabSetupSuccess();

	/** Never called by this stand-in: its setup does not fail. */
	protected abstract void dealWithIabSetupFailure();

	protected void purchaseItem(final String sku) {
		final boolean paid = takeNextPurchasePaid();
		handler.post(new Runnable() {
			public void run() {
				if (isDestroyed())
					return;
				if (paid)
					dealWithPurchaseSuccess(new IabResult(IabResult.RESPONSE_OK, "Purchase of " + sku + " paid"),
							new Purchase(sku));
				else
					dealWithPurchaseFailed(new IabResult(IabResult.RESPONSE_NOT_PAID, "Purchase of " + sku + " not paid"));
			}
		});
	}

	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		Log.i(TAG, "Item purchased: " + result);
	}

	protected void dealWithPurchaseFailed(IabResult result) {
		Log.i(TAG, "Item not purchased: " + result);
	}

	protected void popBurntToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
