// Stand-in for the Smaato SDK's Interstitial (the real SDK is not served by any registry we
// reach): asyncLoadNewBanner does no network and reports onReadyToShow on the next turn of the
// main looper, to the listener set by then; the ad is then ready until show() uses it up.
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {
	private final AdSettings adSettings = new AdSettings();
	private InterstitialAdListener listener;
	private boolean ready;

	public Interstitial(Activity activity) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void asyncLoadNewBanner() {
		ready = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				if (listener != null)
					listener.onReadyToShow();
			}
		});
	}

	public boolean isInterstitialReady() {
		return ready;
	}

	/**
	 * Shows a ready ad once; does nothing otherwise.
	 */
	public void show() {
		ready = false;
	}
}
