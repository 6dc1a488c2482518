// Stand-in for Google Mobile Ads' AdListener (the real SDK is not served by any registry we reach):
// the callbacks the code overrides, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	/** Never called here: a stand-in load does not fail. */
	public void onAdFailedToLoad(int errorCode) {
	}

	/** Never called here: nobody closes a stand-in interstitial. */
	public void onAdClosed() {
	}
}
