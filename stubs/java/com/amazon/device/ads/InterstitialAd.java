// Stand-in for the Amazon Mobile Ads SDK's InterstitialAd (the real SDK is not served by any
// registry we reach): loadAd does no network and reports onAdLoaded on the next turn of the main
// looper, to the listener set by then; showAd() uses the loaded ad up, nothing is drawn.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private DefaultAdListener listener;
	private boolean loaded;
	private boolean shown;

	public InterstitialAd(Activity activity) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = false;
		shown = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				// Read at run time, so a listener set after loadAd still hears of the load.
				if (listener != null)
					listener.onAdLoaded(InterstitialAd.this, new AdProperties(AdProperties.AdType.INTERSTITIAL));
			}
		});
	}

	/**
	 * Shows a loaded ad once; false when none is loaded or it was already shown.
	 */
	public boolean showAd() {
		if (!loaded || shown)
			return false;
		shown = true;
		return true;
	}
}
