// Stand-in for Google Mobile Ads' InterstitialAd (the real SDK is not served by any registry we
// reach): loadAd does no network and reports onAdLoaded on the next turn of the main looper, to
// the listener set by then; show() uses the loaded ad up, nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	private boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Unlike the real one, this loadAd needs no ad unit id.
		loaded = false;
		shown = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				// Read at run time, so a listener set after loadAd still hears of the load.
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	/**
	 * True once a load has been reported and until the ad is shown; a shown ad is used up.
	 */
	public boolean isLoaded() {
		return loaded && !shown;
	}

	public void show() {
		if (isLoaded())
			shown = true;
	}
}
