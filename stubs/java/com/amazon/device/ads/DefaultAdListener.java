// Stand-in for the Amazon Mobile Ads SDK's DefaultAdListener (the real SDK is not served by any
// registry we reach): the callbacks the code overrides, each doing nothing unless overridden.
package com.amazon.device.ads;

public class DefaultAdListener {
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
	}

	/** Never called here: a stand-in load does not fail. */
	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	/** Never called here: nobody taps a stand-in banner. */
	public void onAdExpanded(Ad ad) {
	}

	/** Never called here: nobody taps a stand-in banner. */
	public void onAdCollapsed(Ad ad) {
	}

	/** Never called here: nobody dismisses a stand-in interstitial. */
	public void onAdDismissed(Ad ad) {
	}
}
